/*
 * Part of the device stand-in: on a phone Activity.removeDialog dismisses the dialog; Robolectric's
 * only forgets it, so progress dialogs would stay on screen. Registered in robolectric.properties.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@Implements(Activity.class)
public class ActivityOnAPhone extends ShadowActivity {

	@Implementation
	protected void removeDialog(int id) {
		Dialog dialog = ReflectionHelpers.<Map<Integer, Dialog>>getField(this, "dialogForId").remove(id);
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
