/*
 * Part of the device stand-in: the phone's contacts provider, for the legacy Contacts people and
 * phones URIs that AddFromContact reads. Its contacts are the [contacts] rows of data.txt.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.IOException;

public class PhoneContacts extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		StandinData data;
		try {
			data = StandinData.load();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		boolean phones = uri.getPath().startsWith("/phones");
		MatrixCursor cursor = new MatrixCursor(phones ? new String[] { "_id", "person", "number" }
				: new String[] { "_id", "name" });
		// id, name, numbers separated by ","
		for (String[] row : data.rows("contacts")) {
			if (!phones) {
				cursor.addRow(new Object[] { row[0], row[1] });
			} else if (selection == null || selection.equals("person=" + row[0])) {
				for (String number : row[2].split(",")) {
					cursor.addRow(new Object[] { cursor.getCount() + 1, row[0], number });
				}
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
