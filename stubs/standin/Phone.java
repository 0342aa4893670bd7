/*
 * Device stand-in: plays the phone that runs the app under Robolectric, its host here. It starts
 * the booking-server stand-in, gives the phone a connected network and its contacts, starts the
 * manifest's launcher activity, runs the main looper while the app's threads work, starts each
 * activity the app asks for through the package manager as a phone would (and hands results back),
 * and when the app rests can print the screen's visible texts and write a PNG of it.
 * Run on its own (README): mvn -B -q test -Dtest=standin.Phone -Dsurefire.failIfNoSpecifiedTests=false
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

	/** one activity on the phone's stack, with the intent and request code that started it */
	private static class Screen {
		ActivityController<? extends Activity> controller;
		Intent intent;
		int requestCode;
		boolean stopped;
	}

	public BookingServer server;
	public final Application app = RuntimeEnvironment.getApplication();
	/** intents that no activity of the app answers: calls, SMS, settings, the browser */
	public final List<Intent> outside = new ArrayList<Intent>();
	private final List<Screen> stack = new ArrayList<Screen>();

	/** the device on: the server stand-in, a connected network, the contacts provider */
	public Phone boot() throws IOException {
		try {
			// as on a phone, URLConnection.getContent() gives a picture as a stream (the JDK's
			// gives an AWT image source); it can be set once per JVM
			URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					return connection.getInputStream();
				}
			});
		} catch (Error alreadySet) {
		}
		server = new BookingServer().start();
		network("WIFI");
		Robolectric.setupContentProvider(PhoneContacts.class, "contacts");
		return this;
	}

	/** a connected network named as a phone names it ("WIFI", "MOBILE"), or none for null */
	public void network(String typeName) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null;
		if (typeName != null) {
			info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					"WIFI".equals(typeName) ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0,
					true, NetworkInfo.State.CONNECTED);
			ReflectionHelpers.setField(info, "mTypeName", typeName);
		}
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	@After
	public void off() {
		if (server != null) {
			server.stop();
		}
	}

	/** starts the manifest's launcher activity, and lets the app run until it rests */
	public Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		return start(intent);
	}

	/** starts an activity of the app by its intent, as another app would, and lets the app run */
	public Activity start(Intent intent) {
		open(intent, -1);
		return rest();
	}

	/** the top activity */
	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	/** runs the main looper while the app's threads work, until nothing happens for a while */
	public Activity rest() {
		long quiet = 0, started = System.currentTimeMillis();
		while (quiet < 600 && System.currentTimeMillis() - started < 60000) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (step() || waiting()) {
				quiet = 0;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			quiet += 20;
		}
		return top();
	}

	/** a progress dialog shows while the app waits for the server */
	private boolean waiting() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof ProgressDialog && dialog.isShowing();
	}

	/** starts what the app asked for and takes off what finished; true when anything did */
	private boolean step() {
		boolean changed = false;
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			// each start is logged for results too, with its request code (-1 for a plain start)
			open(intent, shadowOf(app).getNextStartedActivityForResult().requestCode);
			changed = true;
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen screen = stack.get(i);
			Activity activity = screen.controller.get();
			if (!activity.isFinishing()) {
				continue;
			}
			// The finishing screen is stopped and destroyed before its result goes to the screen
			// below and that screen restarts; on Android the one below restarts and resumes first,
			// and the finished activity is stopped and destroyed after that.
			stack.remove(i);
			if (!activity.isDestroyed()) {
				screen.controller.pause().stop().destroy();
			}
			if (screen.requestCode >= 0 && i > 0 && i <= stack.size()) {
				shadowOf(stack.get(i - 1).controller.get()).receiveResult(screen.intent,
						shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
			}
			changed = true;
		}
		Screen top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (top != null && top.stopped) {
			top.stopped = false;
			top.controller.restart().resume();
		}
		return changed;
	}

	private void open(Intent intent, int requestCode) {
		ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
		// An intent for another app, or one that no activity answers, is only kept in outside; a
		// phone would start the app that answers it, and when none does, the app's start call
		// would throw ActivityNotFoundException.
		if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
			outside.add(intent);
			return;
		}
		// Unlike Android, which pauses the activity below, then creates, starts and resumes the
		// new one, and only then stops the one below, this stops the one below before the new one
		// is built, so the old screen's onStop runs ahead of the new screen's onCreate.
		Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null && !below.stopped && !below.controller.get().isFinishing()) {
			below.controller.pause().stop();
			below.stopped = true;
		}
		Screen screen = new Screen();
		screen.intent = intent;
		screen.requestCode = requestCode;
		try {
			// a copy: the activity's intent gets a component, the recorded request must stay as sent
			screen.controller = Robolectric.buildActivity(
					Class.forName(info.activityInfo.name).asSubclass(Activity.class), new Intent(intent)).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		stack.add(screen);
	}

	// ---- a person's fingers on the top screen; each lets the app run until it rests ----

	public View view(int id) {
		return top().findViewById(id);
	}

	/** types text into a field as a keyboard does, one character at a time */
	public void type(int id, String text) {
		TextView field = (TextView) view(id);
		field.setText("");
		for (char c : text.toCharArray()) {
			field.append(String.valueOf(c));
		}
	}

	/** presses the Back key: a dialog on screen (it cancels), else the top screen (by default it closes) */
	public Activity back() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		Window.Callback top = dialog != null && dialog.isShowing() ? dialog : top();
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return rest();
	}

	public Activity click(int id) {
		view(id).performClick();
		return rest();
	}

	/** taps row position of a list */
	public Activity item(int listId, int position) {
		shadowOf((ListView) view(listId)).performItemClick(position);
		return rest();
	}

	/** opens the options menu and chooses the item with title titleId */
	public Activity menu(int titleId) {
		// Only onCreateOptionsMenu is called, on a new menu each time; Android also calls
		// onPrepareOptionsMenu before it shows the menu, so items that the activity hides or
		// changes there still show up here.
		Menu menu = new RoboMenu(top());
		top().onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals(app.getString(titleId))) {
				top().onOptionsItemSelected(menu.getItem(i));
				return rest();
			}
		}
		throw new AssertionError("no menu item " + app.getString(titleId));
	}

	/** presses a button (DialogInterface.BUTTON_POSITIVE...) of the dialog on screen */
	public Activity dialogButton(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		return rest();
	}

	/** chooses item position of the list dialog on screen */
	public Activity dialogItem(int position) {
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(position);
		return rest();
	}

	/** the texts a person sees: the top screen, a dialog over it, the last toast */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		if (top() != null) {
			collect(top().getWindow().getDecorView(), texts);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), texts);
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			texts.add(ShadowToast.getTextOfLatestToast());
		}
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** draws the top screen, and a dialog over it, into a PNG, as it shows once its animations have ended */
	public void screenshot(File file) throws IOException {
		View screen = top().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// frames 100 ms apart until the animations (a list's layout animation) end; each frame is
		// drawn at its time, which a phone's window sets and Robolectric's, with no surface, leaves at 0
		Object attachInfo = ReflectionHelpers.getField(screen, "mAttachInfo");
		for (int i = 0; i == 0 || i < 100 && animating(screen); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
			bitmap.eraseColor(0);
			screen.draw(canvas);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog is drawn at the centre of the screen with nothing under it dimmed, where a
		// phone's dialog window by default dims the screen behind it.
		if (dialog != null && dialog.isShowing()) {
			View view = dialog.getWindow().getDecorView();
			canvas.translate((screen.getWidth() - view.getWidth()) / 2f, (screen.getHeight() - view.getHeight()) / 2f);
			view.draw(canvas);
		}
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** whether a view of the tree still plays an animation */
	private static boolean animating(View view) {
		if (view.getAnimation() != null) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (animating(((ViewGroup) view).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** the start: the phone on, the app launched, its resting screen printed and drawn */
	@Test
	public void run() throws IOException {
		boot().launch();
		System.out.println("screen: " + top().getClass().getName());
		for (String text : texts()) {
			System.out.println("  " + text);
		}
		screenshot(new File("target/screen.png"));
		System.out.println("drawn: target/screen.png");
	}
}
