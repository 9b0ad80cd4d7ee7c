// The demo app's start under Robolectric: builds MainActivity through the manifest (so GameApplication starts
// first), clicks the buttons named on the command line in order and prints each Toast and log line.
package com.example.anedk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
	public static void main(String[] args) {
		launch(AppStart.class, args);
	}

	/** Runs the start class's run() in Robolectric's sandbox with the names given on the command line. */
	public static void launch(Class<?> start, String[] args) {
		// A system property, because JUnitCore creates the test class itself and run() takes no
		// arguments. The trim keeps split from giving a leading empty name.
		System.setProperty("start.names", String.join(" ", args).trim());
		Result result = JUnitCore.runClasses(start);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// Exit code 1 when run() failed, so a calling script can tell.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	public static String[] names() {
		String names = System.getProperty("start.names", "");
		// No names gives an empty array; "".split would give one empty name.
		return names.isEmpty() ? new String[0] : names.split("\\s+");
	}

	/** The options menu as the action bar asks MainActivity for it. */
	static Menu optionsMenu(MainActivity activity) {
		// The PopupMenu only supplies an empty Menu for the activity to fill.
		Menu menu = new PopupMenu(activity, activity.findViewById(R.id.login)).getMenu();
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		// setup() creates, starts, resumes and shows the activity, as a real launch does.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("started " + activity.getApplication().getClass().getSimpleName() + " and "
				+ activity.getClass().getSimpleName() + ", menu: " + optionsMenu(activity).getItem(0).getTitle());
		for (String name : names()) {
			System.out.println("click " + name);
			// Counted before the click so that a Toast from an earlier click isn't printed again.
			int toasts = ShadowToast.shownToastCount();
			// Names are view id names. An unknown name gives 0 from getIdentifier, finds no view
			// and fails the run.
			activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())).performClick();
			// Runs what the click posted to the main looper, so a Toast shown from there is
			// counted.
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("Toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
			}
		}
	}
}
