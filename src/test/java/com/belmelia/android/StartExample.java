/*
 * Drives the real screens end to end and prints what it sees instead of asserting, so its output
 * is the walkthrough. Robolectric records startActivity calls rather than running them. So each
 * screen is taken from the recorded queue and built by hand with its intent. The gesture list is
 * rebuilt after saving to show the new binding, and the final loop prints whatever the headset
 * clicks started.
 */
package com.belmelia.android;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belmelia.android.action.phone.PhoneAction;
import com.belmelia.android.gui.ActionChooserActivity;
import com.belmelia.android.gui.GestureListActivity;
import com.belmelia.android.gui.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The README's start: boots the app from its manifest, opens the gesture list, binds two short
 * clicks to a phone call through the screens, then clicks the headset button. Robolectric plays
 * the system: it delivers the broadcasts and records the activities that the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	/**
	 * Each row is built through the adapter, so the printed text is what the list would show, one
	 * line per row.
	 */
	private static void printRows(Activity launcher) {
		ListView list = (ListView) launcher.findViewById(R.id.listView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView gesture = (TextView) TestSupport.row(list, i).findViewById(R.id.lbl_gesture);
			TextView action = (TextView) TestSupport.row(list, i).findViewById(R.id.lbl_function);
			System.out.println("  " + gesture.getText() + ": " + action.getText());
		}
	}

	/**
	 * Prints the intent and returns it unchanged, so it can be used inline inside buildActivity.
	 */
	private static Intent started(Intent intent) {
		System.out.println("started " + intent.toUri(0));
		return intent;
	}

	@Test
	public void start() {
		TestSupport.homeInFront();
		// setup runs create, start and resume, so the list is filled before its rows are read.
		Activity launcher = Robolectric.buildActivity(GestureListActivity.class).setup().get();
		System.out.println("Gesture list:");
		printRows(launcher);

		System.out.println("Tap \"Two short clicks\", choose Phone call, type 5550100, press done:");
		TestSupport.tapRow((ListView) launcher.findViewById(R.id.listView), 1);
		Activity chooser = Robolectric.buildActivity(ActionChooserActivity.class, started(TestSupport.nextStarted())).setup().get();
		// Relies on the chooser listing actions in Klick.ACTIONS order. indexOf gives -1 if the
		// phone action is missing there.
		TestSupport.tapRow((ListView) chooser.findViewById(R.id.listView), Arrays.asList(Klick.ACTIONS).indexOf(PhoneAction.class));
		Activity settings = Robolectric.buildActivity(ResultActivity.class, started(TestSupport.nextStarted())).setup().get();
		((EditText) settings.findViewById(R.id.txt_phone_number)).setText("5550100");
		settings.findViewById(R.id.btn_setting_done).performClick();
		// A fresh list screen reads the stored bindings again, so the tapped gesture now shows the
		// phone call.
		launcher = Robolectric.buildActivity(GestureListActivity.class).setup().get();
		System.out.println("Gesture list:");
		printRows(launcher);

		System.out.println("Headset button: two short clicks");
		// Two 100 ms holds are both short clicks. The 1000 ms idle passes the 800 ms gap, so the
		// recognizer closes and reports "SS".
		TestSupport.press(100);
		TestSupport.press(100);
		TestSupport.idle(1000);
		// Drains the queue until nextStarted returns null.
		for (Intent intent = TestSupport.nextStarted(); intent != null; intent = TestSupport.nextStarted())
			started(intent);
	}
}
