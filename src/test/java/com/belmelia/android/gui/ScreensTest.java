/*
 * Walks the user-facing screens by hand: the gesture list, the action chooser, the ResultActivity
 * settings screen, the application list and the preferences. Each hop reads the intent a screen
 * started from its shadow and builds the next activity from that intent, so the extras pass
 * between screens as they would in the app. Results come back through receiveResult. The asserts
 * read list rows, fields, toasts and the stores reached through Klick.getInstance().
 */
package com.belmelia.android.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmelia.android.Klick;
import com.belmelia.android.R;
import com.belmelia.android.TestSupport;
import com.belmelia.android.action.open.OpenAppFragment;
import com.belmelia.android.action.open.OpenAppSetting;
import com.belmelia.android.action.phone.PhoneAction;
import com.belmelia.android.action.phone.PhoneFragment;
import com.belmelia.android.entity.GestureAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static void tapRow(Activity activity, int position) {
		TestSupport.tapRow((ListView) activity.findViewById(R.id.listView), position);
	}

	/**
	 * Finds the view with the given id inside the list row at position.
	 */
	private static TextView row(Activity activity, int position, int id) {
		return (TextView) TestSupport.row((ListView) activity.findViewById(R.id.listView), position).findViewById(id);
	}

	/**
	 * Opens the settings screen for the given fragment under the signature "SS", already resumed.
	 */
	private static ResultActivity openSettings(Class<?> fragment) {
		Intent intent = new Intent(Klick.getInstance(), ResultActivity.class);
		intent.putExtra(ResultActivity.EXTRA_SIGNATURE, "SS");
		intent.putExtra(ResultActivity.EXTRA_FRAGMENT, fragment.getName());
		return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
	}

	@Test
	public void bindsTwoShortClicksToAPhoneCall() {
		GestureListActivity list = Robolectric.buildActivity(GestureListActivity.class).setup().get();
		// Row 1 is the two-short-clicks gesture; the later dispatch of "SS" runs the phone call
		// bound through this row.
		assertEquals("Two short clicks", row(list, 1, R.id.lbl_gesture).getText().toString());
		tapRow(list, 1);

		Intent chooserIntent = shadowOf(list).getNextStartedActivity();
		Activity chooser = Robolectric.buildActivity(ActionChooserActivity.class, chooserIntent).setup().get();
		// The chooser's row for PhoneAction is taken to be its index in Klick.ACTIONS, so the list
		// must keep that array's order.
		tapRow(chooser, Arrays.asList(Klick.ACTIONS).indexOf(PhoneAction.class));

		Intent settingIntent = shadowOf(chooser).getNextStartedActivity();
		ResultActivity settings = Robolectric.buildActivity(ResultActivity.class, settingIntent).setup().get();
		((EditText) settings.findViewById(R.id.txt_phone_number)).setText("5550100");
		settings.findViewById(R.id.btn_setting_done).performClick();
		assertTrue(settings.isFinishing());

		// A freshly built list reads the saved binding: row 1 shows the phone label, and the
		// unbound row 0 shows nothing.
		list = Robolectric.buildActivity(GestureListActivity.class).setup().get();
		assertEquals(list.getString(R.string.label_phone_action), row(list, 1, R.id.lbl_function).getText().toString());
		assertEquals("", row(list, 0, R.id.lbl_function).getText().toString());

		TestSupport.homeInFront();
		TestSupport.dispatch("SS");
		assertEquals("tel:5550100", TestSupport.nextStarted().getDataString());
	}

	@Test
	public void doneWithAnEmptyNumberShowsTheMessageAndSavesNothing() {
		ResultActivity settings = openSettings(PhoneFragment.class);
		settings.findViewById(R.id.btn_setting_done).performClick();

		assertEquals(settings.getString(R.string.message_empty_phone_number), ShadowToast.getTextOfLatestToast());
		assertFalse(settings.isFinishing());
		// A refused Done must leave no GestureAction stored for "SS".
		assertNull(Klick.getInstance().getStore(GestureAction.class).get("SS"));
	}

	@Test
	public void opensTheAppChosenInTheApplicationList() {
		ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		// An activity with MAIN and LAUNCHER is what makes the app appear in the application list.
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(Klick.getInstance().getPackageManager()).addActivityIfNotPresent(notes);
		shadowOf(Klick.getInstance().getPackageManager()).addIntentFilterForActivity(notes, launcher);

		ResultActivity settings = openSettings(OpenAppFragment.class);
		settings.findViewById(R.id.btn_app_chooser).performClick();
		Intent chooserIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
		Activity apps = Robolectric.buildActivity(ApplicationListActivity.class, chooserIntent).setup().get();
		// The app's position depends on the other launchable apps, so the rows are scanned for its
		// title.
		int row = 0;
		while (!row(apps, row, R.id.title).getText().toString().contains("notes"))
			row++;
		tapRow(apps, row);
		assertTrue(apps.isFinishing());
		// Hands the list's result code and intent back to the settings screen, as the system would
		// on return.
		shadowOf(settings).receiveResult(chooserIntent, shadowOf(apps).getResultCode(), shadowOf(apps).getResultIntent());

		TextView name = (TextView) settings.findViewById(R.id.txt_app_name);
		assertEquals("com.example.notes.Main", name.getText().toString());
		assertNotNull(((ImageView) settings.findViewById(R.id.ico_app_icon)).getDrawable());
		settings.findViewById(R.id.btn_setting_done).performClick();
		OpenAppSetting setting = Klick.getInstance().getStore(OpenAppSetting.class).get("SS");
		assertEquals("com.example.notes", setting.getPackageName());
		assertEquals("com.example.notes.Main", setting.getClassName());
		// The label stored is the same text shown in the name field.
		assertEquals(name.getText().toString(), setting.getPackageLabel());
	}

	@Test
	public void untickingVibrateTurnsTheClickVibrationOff() {
		// Vibration is on by default.
		assertTrue(Klick.isVibrateEnabled());
		PreferenceActivity preferences = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Tapping the first preference row unticks vibrate and turns click vibration off.
		TestSupport.tapRow(preferences.getListView(), 0);
		assertFalse(Klick.isVibrateEnabled());
	}
}
