/*
 * Drives the app inside Robolectric from a script of steps, one per line, read from the file named
 * by the system property v380.steps or from standard input. It keeps its own back stack of
 * activity controllers: launch pushes a new activity, followActivities turns intents the app
 * started and activities it finished into launches and closes, and close hands results back and
 * resumes the activity below. After each step, settle runs the main looper at real-time pace and
 * draws frames, then show prints the visible views and writes a numbered PNG. Views are found by
 * id name or by shown text across the top activity, its dialogs and the latest popup.
 */
package com.v380.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of the start command, run inside Robolectric: the manifest's Application is made
 * by Robolectric, then the launcher activity starts; each activity the app starts is started in
 * turn, results go back as Android hands them, and the steps act on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneWifi.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

	/**
	 * Folder, relative to the working directory, for the pictures 001.png, 002.png and so on.
	 */
	static final File SCREENS = new File("start-screens");

	/** An activity on the back stack, with the request code its starter waits on (-1: none). */
	static class Entry {
		final ActivityController<? extends Activity> controller;
		final Intent intent;
		final int requestCode;

		Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
			this.controller = controller;
			this.intent = intent;
			this.requestCode = requestCode;
		}
	}

	/**
	 * The last entry is the top activity; only activities in this list are driven.
	 */
	final List<Entry> stack = new ArrayList<>();
	Application app;
	/**
	 * How many toasts were already printed, so show prints only the new ones.
	 */
	int toastsSeen;
	/**
	 * Counts show calls and numbers both the printed headings and the picture files.
	 */
	int stepNo;
	/**
	 * Bitmap reused by frame(), made again only when the screen size changes.
	 */
	Bitmap frame;

	@Test
	public void run() throws Exception {
		app = RuntimeEnvironment.getApplication();
		StandIns.start();
		SCREENS.mkdirs();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Request code -1 means no activity waits for a result from the launcher activity.
		launch(launcher, -1);
		// Settling before the first picture lets activities started by the launcher activity come
		// up first.
		settle(1000);
		show("start");
		// The default "-" reads the steps from standard input.
		String source = System.getProperty("v380.steps", "-");
		try (BufferedReader in = "-".equals(source) ? new BufferedReader(new InputStreamReader(System.in))
				: new BufferedReader(new FileReader(source))) {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				// Blank lines and lines starting with # run nothing and print no screen.
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				// Once every activity is closed, only launch can go on; any other step ends the
				// script.
				if (stack.isEmpty() && !line.equals("launch")) {
					System.out.println("the app has closed; step not run: " + line);
					break;
				}
				// A step that could not act returns a note, which the heading shows after an
				// arrow.
				String result = step(line);
				settle(1000);
				show(line + (result == null ? "" : "  -> " + result));
			}
		} finally {
			StandIns.stop();
		}
	}

	/** Runs one step; returns a note when it could not act. */
	String step(String line) throws Exception {
		// The line splits into at most three parts, so the last part keeps its spaces: "type name
		// a b" types "a b".
		String[] w = line.split("\\s+", 3);
		String verb = w[0];
		String arg = w.length > 1 ? w[1] : "";
		switch (verb) {
			case "click":
			case "longclick": {
				View v = find(arg);
				if (v == null) {
					return "no view " + arg;
				}
				if (verb.equals("click")) {
					v.performClick();
				} else {
					v.performLongClick();
				}
				return null;
			}
			case "tap": {
				// a tap on the words shown: the view that shows them, or the first of its parents that takes taps
				String words = line.substring(verb.length()).trim();
				View v = null;
				for (View root : roots()) {
					// The first root with a match wins, and roots come as newest dialog, popup,
					// then activity.
					v = v != null ? v : withText(root, words);
				}
				// Climbs to the nearest parent with a click listener; when there is none it stops
				// at the topmost View and clicks that.
				while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) {
					v = (View) v.getParent();
				}
				if (v == null) {
					return "no view shows " + words;
				}
				v.performClick();
				return null;
			}
			case "type": {
				View v = find(arg);
				if (!(v instanceof TextView)) {
					return "no text view " + arg;
				}
				((TextView) v).setText(w.length > 2 ? w[2] : "");
				return null;
			}
			case "item": {
				View v = find(arg);
				if (!(v instanceof AdapterView) || w.length < 3) {
					return "no list " + arg;
				}
				AdapterView<?> list = (AdapterView<?>) v;
				// n is the adapter position, header rows included.
				int n = Integer.parseInt(w[2].trim());
				// a list with header rows counts them as items, as a tap on the screen does
				View child = list.getChildAt(n - list.getFirstVisiblePosition());
				if (child == null) {
					child = list.getAdapter().getView(n, null, list);
				}
				// a tap goes to the cell where the cell takes taps itself, else to the list
				if (child.hasOnClickListeners()) {
					child.performClick();
				} else {
					list.performItemClick(child, n, list.getItemIdAtPosition(n));
				}
				return null;
			}
			case "button": {
				Dialog d = topDialog();
				if (!(d instanceof AlertDialog)) {
					return "no alert dialog";
				}
				// An argument starting with "neg" picks the negative button, "neu" the neutral
				// one, and anything else, an empty argument included, the positive one.
				int which = arg.startsWith("neg") ? AlertDialog.BUTTON_NEGATIVE
						: arg.startsWith("neu") ? AlertDialog.BUTTON_NEUTRAL : AlertDialog.BUTTON_POSITIVE;
				View b = ((AlertDialog) d).getButton(which);
				if (b == null) {
					return "no button " + arg;
				}
				b.performClick();
				return null;
			}
			case "back": {
				Dialog d = topDialog();
				KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
				KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
				// A shown dialog takes the back key before its activity does.
				if (d != null) {
					d.dispatchKeyEvent(down);
					d.dispatchKeyEvent(up);
				} else {
					top().dispatchKeyEvent(down);
					top().dispatchKeyEvent(up);
				}
				return null;
			}
			case "wait":
				// The argument is milliseconds and must be a whole number, or parsing throws.
				settle(Long.parseLong(arg));
				return null;
			case "refresh": {
				View v = find(arg);
				if (!(v instanceof PullToRefreshBase)) {
					return "no pull-to-refresh view " + arg;
				}
				// the finger pulls the list down from its top
				long t = SystemClock.uptimeMillis();
				// Eleven events 30 ms apart move the finger from y 10 down by a fifteenth of the
				// height each step: with a height of 900, from 10 to 610.
				float x = v.getWidth() / 2f;
				for (int i = 0; i <= 10; i++) {
					int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
					MotionEvent e = MotionEvent.obtain(t, t + i * 30, action, x, 10 + i * v.getHeight() / 15f, 0);
					v.dispatchTouchEvent(e);
					e.recycle();
				}
				return null;
			}
			case "pattern": {
				View v = find(arg);
				if (v == null || w.length < 3) {
					return "no view " + arg;
				}
				drawPattern(v, w[2].split(","));
				return null;
			}
			case "scroll": {
				View v = find(arg);
				// A pull-to-refresh wrapper is unwrapped to find the list, but the touches still
				// go to the named view.
				View list = v instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) v).getRefreshableView() : v;
				if (!(list instanceof AbsListView) || w.length < 3) {
					return "no list " + arg;
				}
				return scroll(v, (AbsListView) list, Integer.parseInt(w[2].trim()));
			}
			case "launch": {
				// as a tap on the app's icon: the activities still open close, the launcher activity starts
				for (int i = stack.size() - 1; i >= 0; i--) {
					ActivityController<? extends Activity> c = stack.remove(i).controller;
					if (i == stack.size() && !c.get().isFinishing()) {
						c.pause().stop();
					}
					c.destroy();
				}
				launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
				return null;
			}
			case "push": {
				// as adb push: a file of this machine onto the phone's storage
				String[] paths = line.split("\\s+");
				if (paths.length < 3) {
					return "push HOSTFILE PHONEPATH";
				}
				File to = new File(Environment.getExternalStorageDirectory(), paths[2]);
				to.getParentFile().mkdirs();
				Files.copy(new File(paths[1]).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
				return null;
			}
			default:
				return "unknown step";
		}
	}

	/**
	 * Drags the list with a finger (on the view named, which may wrap it) until its item n is
	 * wholly on the screen; a note when the list moves no further.
	 */
	String scroll(View v, AbsListView list, int n) {
		// Up to 50 drags, each starting from the view's centre and moving at most 60 steps of 5
		// px, that is 300 px.
		for (int drags = 0; drags < 50; drags++) {
			if (shown(list, n)) {
				return null;
			}
			if (list.getChildCount() == 0) {
				return "the list is empty";
			}
			long t = SystemClock.uptimeMillis();
			float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
			MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
			int before = list.getFirstVisiblePosition(), top = list.getChildAt(0).getTop();
			for (int i = 1; i <= 60 && !shown(list, n); i++) {
				// the finger moves up to bring a lower item, down for a higher one, 5 px at a time
				View item = list.getChildAt(n - list.getFirstVisiblePosition());
				// The finger moves down (+5) when item n lies above the first visible item or
				// sticks out above the top, and up (-5) otherwise, which also covers an item not
				// yet laid out below.
				y += n < list.getFirstVisiblePosition() || item != null && item.getTop() < 0 ? 5 : -5;
				e = MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0);
				v.dispatchTouchEvent(e);
				e.recycle();
			}
			// the finger rests, then lifts: no fling
			e = MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
			// An unchanged first position and first-item top mean the drag moved nothing, so
			// further drags would not either.
			if (list.getFirstVisiblePosition() == before && list.getChildAt(0).getTop() == top) {
				return "the list moves no further";
			}
		}
		return "item " + n + " not reached";
	}

	/** Whether the list's item n is wholly on the screen. */
	static boolean shown(AbsListView list, int n) {
		// getChildAt returns null when item n is not laid out, which counts as not shown.
		View item = list.getChildAt(n - list.getFirstVisiblePosition());
		return item != null && item.getTop() >= 0 && item.getBottom() <= list.getHeight();
	}

	/** Draws a pattern on a 3x3 grid view, cells numbered 0..8 row by row, by touch. */
	void drawPattern(View v, String[] cells) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			int c = Integer.parseInt(cells[i].trim());
			// The cells are read row by row: cell 5 is column 2, row 1, touched at 2.5 and 1.5
			// thirds of the width and height.
			float x = (c % 3 + 0.5f) * v.getWidth() / 3f;
			float y = (c / 3 + 0.5f) * v.getHeight() / 3f;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			// Touches come 20 ms apart, and the finger lifts 10 ms after the last one at the same
			// point.
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, x, y, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
			if (i == cells.length - 1) {
				MotionEvent upEvent = MotionEvent.obtain(t, t + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0);
				v.dispatchTouchEvent(upEvent);
				upEvent.recycle();
			}
		}
	}

	/**
	 * Throws when the stack is empty, so callers check it first.
	 */
	Activity top() {
		return stack.get(stack.size() - 1).controller.get();
	}

	/** The dialogs the top activity shows, the newest first. */
	List<Dialog> dialogs() {
		List<Dialog> dialogs = new ArrayList<>();
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Shown dialogs are walked from the end to list the newest first.
		for (int i = shown.size() - 1; i >= 0; i--) {
			Context c = shown.get(i).getContext();
			// A dialog's context may wrap its activity, so wrappers are peeled until an Activity
			// or a plain context remains.
			while (c instanceof ContextWrapper && !(c instanceof Activity)) {
				c = ((ContextWrapper) c).getBaseContext();
			}
			// Only dialogs still showing and owned by the top activity count.
			if (shown.get(i).isShowing() && !stack.isEmpty() && c == top()) {
				dialogs.add(shown.get(i));
			}
		}
		return dialogs;
	}

	Dialog topDialog() {
		List<Dialog> dialogs = dialogs();
		return dialogs.isEmpty() ? null : dialogs.get(0);
	}

	List<View> roots() {
		List<View> roots = new ArrayList<>();
		for (Dialog d : dialogs()) {
			// Dialogs come first, so lookups prefer what lies on top of the activity.
			roots.add(d.getWindow().getDecorView());
		}
		// Only the most recently shown popup is considered.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		if (popup != null && popup.isShowing() && popup.getContentView() != null) {
			roots.add(popup.getContentView());
		}
		if (!stack.isEmpty()) {
			roots.add(top().getWindow().getDecorView());
		}
		return roots;
	}

	/** Finds a shown view by its id name; "name@N" takes the N-th one (from 0), e.g. in a grid. */
	View find(String spec) {
		String name = spec;
		int nth = 0;
		int at = spec.indexOf('@');
		// at > 0 keeps a spec starting with "@" as a plain name; text after "@" that is not a
		// number throws.
		if (at > 0) {
			name = spec.substring(0, at);
			nth = Integer.parseInt(spec.substring(at + 1));
		}
		List<View> found = new ArrayList<>();
		for (View root : roots()) {
			collect(root, name, found);
		}
		// Asking past the matches found gives null, which steps report as a missing view.
		return nth < found.size() ? found.get(nth) : null;
	}

	/** Whether the view is shown on the screen (not hidden, not scrolled or paged away). */
	static boolean onScreen(View v) {
		// getGlobalVisibleRect is false for a view clipped away entirely, e.g. scrolled out or on
		// another page.
		return v.getVisibility() == View.VISIBLE && v.getGlobalVisibleRect(new Rect());
	}

	void collect(View v, String name, List<View> found) {
		// A hidden view hides its whole subtree, so the walk stops there.
		if (!onScreen(v)) {
			return;
		}
		if (name.equals(idName(v))) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), name, found);
			}
		}
	}

	View withText(View v, String words) {
		if (!onScreen(v)) {
			return null;
		}
		// The text must match whole and exactly, case included.
		if (v instanceof TextView && words.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = withText(g.getChildAt(i), words);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	String idName(View v) {
		if (v.getId() == View.NO_ID) {
			return null;
		}
		try {
			// Ids without a resource entry throw here and are treated as having no name.
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Lets the main looper and the app's own threads run for the given time; its clock keeps pace. */
	void settle(long ms) throws InterruptedException {
		long last = System.nanoTime();
		long end = last + ms * 1000000L;
		long now;
		do {
			// Sleeps in real time, then advances the looper clock by the time that really passed,
			// so delayed posts fall due in step with the app's own threads.
			Thread.sleep(10);
			now = System.nanoTime();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
			last = now;
			// Activity changes are followed one at a time, running the looper after each, until
			// nothing more changes.
			while (followActivities()) {
				shadowOf(Looper.getMainLooper()).idle();
			}
			frame();
		} while (now < end);
	}

	/** Draws the screen as the display does each frame, which moves scrolls and animations on. */
	void frame() {
		if (stack.isEmpty()) {
			return;
		}
		View screen = top().getWindow().getDecorView();
		if (frame == null || frame.getWidth() != screen.getWidth() || frame.getHeight() != screen.getHeight()) {
			// A size of at least 1 keeps createBitmap valid before the window is laid out.
			frame = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
					Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(frame);
		for (View root : roots()) {
			root.draw(canvas);
		}
	}

	/** Starts what the app started and closes what it finished; true when something changed. */
	boolean followActivities() {
		// Taking the intent consumes it, so each start is handled once.
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next != null) {
			int requestCode = -1;
			if (!stack.isEmpty()) {
				ShadowActivity.IntentForResult forResult = shadowOf(top()).peekNextStartedActivityForResult();
				// The intent is matched by identity with the top activity's next for-result start,
				// which is then consumed so later starts do not match it.
				if (forResult != null && forResult.intent == next) {
					shadowOf(top()).getNextStartedActivityForResult();
					requestCode = forResult.requestCode;
				}
			}
			// A permission request is answered directly instead of pushing an activity.
			if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
				// the phone asks the user, who allows
				String[] names = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
				shadowOf(app).grantPermissions(names);
				System.out.println("permission asked and allowed: " + String.join(", ", names));
				// A zero-filled array reports every permission as granted.
				top().onRequestPermissionsResult(requestCode, names, new int[names.length]);
				return true;
			}
			launch(next, requestCode);
			return true;
		}
		// One finishing activity is closed per call, top first; settle's loop calls again for the
		// rest.
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).controller.get().isFinishing()) {
				close(i);
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	void launch(Intent intent, int requestCode) {
		Class<? extends Activity> cls = null;
		if (intent.getComponent() != null) {
			try {
				cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			} catch (ClassNotFoundException e) {
				cls = null;
			}
		}
		// An intent with no component, or naming a class outside the app, is printed and dropped.
		if (cls == null) {
			System.out.println("outside the app: " + intent);
			return;
		}
		Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null) {
			// The activity below is paused before the new one is set up and stopped after it, as
			// Android orders these calls.
			below.controller.pause();
		}
		stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode));
		if (below != null) {
			below.controller.stop();
		}
	}

	void close(int index) {
		Entry e = stack.remove(index);
		Activity finished = e.controller.get();
		e.controller.pause();
		// The entry is already removed, so index == stack.size() means the closed activity was the
		// top and another lies below it.
		if (index == stack.size() && !stack.isEmpty()) {
			Entry below = stack.get(stack.size() - 1);
			// A result goes back only when the starter asked for one, with the original intent and
			// the finished activity's result code and data.
			if (e.requestCode >= 0) {
				ShadowActivity finishedShadow = shadowOf(finished);
				shadowOf(below.controller.get()).receiveResult(e.intent, finishedShadow.getResultCode(),
						finishedShadow.getResultIntent());
			}
			// An activity below that is itself finishing is not restarted; a later
			// followActivities call closes it.
			if (!below.controller.get().isFinishing()) {
				below.controller.restart().resume();
			}
		}
		// The finished activity is stopped and destroyed only after the one below has resumed.
		e.controller.stop().destroy();
	}

	/** Prints the screen and writes its picture. */
	void show(String title) throws Exception {
		stepNo++;
		System.out.println();
		System.out.println("== " + stepNo + ": " + title);
		if (stack.isEmpty()) {
			System.out.println("activity: none (the app has closed)");
			return;
		}
		System.out.println("activity: " + top().getClass().getName());
		List<Toast> toasts = shadowOf(app).getShownToasts();
		// Every toast shown since the last screen is printed, each with the latest toast's text.
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog d = topDialog();
		if (d != null) {
			System.out.println("dialog: " + d.getClass().getName());
		}
		for (View root : roots()) {
			print(root, "  ");
		}
		File png = new File(SCREENS, String.format("%03d.png", stepNo));
		picture(png);
		System.out.println("screen: " + png.getPath());
	}

	void print(View v, String indent) {
		if (!onScreen(v)) {
			return;
		}
		String id = idName(v);
		String text = null;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// Empty text counts as none, and an empty EditText shows its hint in parentheses.
			text = t == null || t.length() == 0 ? null : t.toString();
			if (text == null && v instanceof EditText && ((EditText) v).getHint() != null) {
				text = "(" + ((EditText) v).getHint() + ")";
			}
		}
		// Only views with an id or text get a line, but their children are still walked.
		if (id != null || text != null) {
			StringBuilder line = new StringBuilder(indent);
			line.append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
			if (text != null) {
				line.append(" \"").append(text.replace('\n', ' ')).append('"');
			}
			if (v instanceof CompoundButton) {
				line.append(((CompoundButton) v).isChecked() ? " [on]" : " [off]");
			}
			if (v.isSelected()) {
				line.append(" [selected]");
			}
			System.out.println(line);
		}
		// Adapter views with more than 40 items are not walked, which keeps long lists out of the
		// printout.
		if (v instanceof ViewGroup && !(v instanceof AdapterView && ((AdapterView<?>) v).getCount() > 40)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i), indent + "  ");
			}
		}
	}

	void picture(File png) throws Exception {
		View screen = top().getWindow().getDecorView();
		int width = Math.max(screen.getWidth(), 1);
		int height = Math.max(screen.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// A white fill first, since the decor view may leave areas transparent.
		canvas.drawColor(Color.WHITE);
		screen.draw(canvas);
		List<View> roots = roots();
		// The last root is the activity, drawn already; the others go from the end to the start,
		// so the popup comes first and the newest dialog lands on top.
		for (int i = roots.size() - 2; i >= 0; i--) {
			View over = roots.get(i);
			if (over.getWidth() == 0) {
				// An overlay not yet laid out is measured to at most the screen size and laid out
				// at its own size.
				over.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
				over.layout(0, 0, over.getMeasuredWidth(), over.getMeasuredHeight());
			}
			// Each overlay first dims everything beneath it with translucent black, then is drawn
			// centred.
			canvas.drawColor(0x66000000);
			canvas.save();
			canvas.translate((width - over.getWidth()) / 2f, (height - over.getHeight()) / 2f);
			over.draw(canvas);
			canvas.restore();
		}
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
