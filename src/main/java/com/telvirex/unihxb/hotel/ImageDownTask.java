package com.telvirex.unihxb.hotel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ListView;

import com.telvirex.unihxb.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads a bitmap in the background and puts it into whichever view inside a ListView is tagged
 * with that URL. A malformed URL or an I/O error falls back to the hotel_loading bitmap. The view
 * is looked up only when the download finishes, so a row recycled for another URL is left
 * untouched.
 */
public class ImageDownTask extends AsyncTask<Object, Object, Bitmap> {
	private String mUrl;
	private ImageView imageView = null;
	private ListView mListView;
	private Context mContext;

	@Override
	protected Bitmap doInBackground(Object... params) {
		// Parameters must come in the order URL string, ListView, Context. Other types fail these
		// casts.
		mUrl = (String) params[0];
		mListView = (ListView) params[1];
		mContext = (Context) params[2];
		Bitmap bmp = null;
		try {
			// BitmapFactory returns null for data it cannot decode, and that null is later passed
			// to setImageBitmap.
			bmp = BitmapFactory.decodeStream(new URL(mUrl).openStream());
		} catch (MalformedURLException e) {
			e.printStackTrace();
			bmp = ((BitmapDrawable) mContext.getResources().getDrawable(
					R.drawable.hotel_loading)).getBitmap();
		} catch (IOException e) {
			e.printStackTrace();
			bmp = ((BitmapDrawable) mContext.getResources().getDrawable(
					R.drawable.hotel_loading)).getBitmap();
		}

		return bmp;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// findViewWithTag matches with equals, so the row's ImageView must carry this same URL
		// string as its tag.
		imageView = (ImageView) mListView.findViewWithTag(mUrl);
		if (imageView != null) {
			imageView.setImageBitmap(result);
		}

	}
}
