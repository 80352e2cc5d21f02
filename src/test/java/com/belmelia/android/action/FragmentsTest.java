/*
 * Drives each action's settings screen, hosted in ResultActivity under the signature "SS", through
 * its Done button. The open method builds the launch intent and brings the activity to the resumed
 * state. Each test then clicks Done and reads the outcome from three places: the latest toast,
 * whether the activity is finishing, and the stores reached through TestSupport.klick(). The loops
 * reuse one signature, so every check reads what the most recent Done wrote for "SS".
 */
package com.belmelia.android.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import com.belmelia.android.R;
import com.belmelia.android.TestSupport;
import com.belmelia.android.action.close.CloseAppAction;
import com.belmelia.android.action.dianping.DianpingAction;
import com.belmelia.android.action.evernote.EvernoteAction;
import com.belmelia.android.action.evernote.EvernoteFragment;
import com.belmelia.android.action.evernote.EvernoteSetting;
import com.belmelia.android.action.flashlight.FlashlightAction;
import com.belmelia.android.action.home.HomeAction;
import com.belmelia.android.action.lingxi.LingxiAction;
import com.belmelia.android.action.message.MessageFragment;
import com.belmelia.android.action.navigation.LocationFragment;
import com.belmelia.android.action.open.OpenAppFragment;
import com.belmelia.android.action.sos.SosFragment;
import com.belmelia.android.action.statusbar.StatusBarAction;
import com.belmelia.android.action.switches.SystemSwitchesAction;
import com.belmelia.android.entity.GestureAction;
import com.belmelia.android.gui.ActionFragmentInfo.ActionInfo;
import com.belmelia.android.gui.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

	/**
	 * Returns the activity after setup(), which runs create, start and resume, so the fragment
	 * named by EXTRA_FRAGMENT is attached and its views can be found.
	 */
	private static ResultActivity open(Class<?> fragment) {
		Intent intent = new Intent(TestSupport.klick(), ResultActivity.class);
		intent.putExtra(ResultActivity.EXTRA_SIGNATURE, "SS");
		intent.putExtra(ResultActivity.EXTRA_FRAGMENT, fragment.getName());
		return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
	}

	@Test
	public void eachRequiredFieldLeftEmptyShowsItsMessageAndKeepsTheScreen() {
		// The two arrays are parallel: fragments[i] must toast messages[i], so they have to keep
		// the same length and order.
		Class<?>[] fragments = { MessageFragment.class, SosFragment.class, LocationFragment.class, OpenAppFragment.class };
		// Two entries are raw resource ids rather than R constants; all four are compared the same
		// way, through getString.
		int[] messages = { 2131296463, R.string.message_no_phone, 2131296464, R.string.message_empty_app_name };
		for (int i = 0; i < fragments.length; i++) {
			ResultActivity activity = open(fragments[i]);

			activity.findViewById(R.id.btn_setting_done).performClick();

			// The fragment's simple name is the assertion message, so a failure inside the loop
			// names the screen that broke.
			assertEquals(fragments[i].getSimpleName(), activity.getString(messages[i]), ShadowToast.getTextOfLatestToast());
			// A screen that is not finishing stays open, so the user can fill in the missing
			// field.
			assertFalse(fragments[i].getSimpleName(), activity.isFinishing());
		}
	}

	@Test
	public void doneOnEachScreenWithoutRequiredFieldsBindsItsAction() {
		// Each class here carries an ActionInfo annotation whose fragment() names its settings
		// screen; a class without one makes getAnnotation return null, and the next line throws.
		Class<?>[] actions = { CloseAppAction.class, DianpingAction.class, EvernoteAction.class, FlashlightAction.class,
				HomeAction.class, LingxiAction.class, StatusBarAction.class, SystemSwitchesAction.class };
		for (Class<?> action : actions) {
			ResultActivity activity = open(action.getAnnotation(ActionInfo.class).fragment());
			activity.findViewById(R.id.btn_setting_done).performClick();

			assertTrue(action.getSimpleName(), activity.isFinishing());
			// get("SS") must return this iteration's action, so each Done has to replace the
			// binding saved by the previous pass for the same signature.
			assertEquals(action.getName(), TestSupport.klick().getStore(GestureAction.class).get("SS").getAction());
		}
	}

	@Test
	public void theEvernoteScreenKeepsTheChosenKindOfNote() {
		ResultActivity activity = open(EvernoteFragment.class);
		((RadioGroup) activity.findViewById(R.id.radiogroup_resource)).check(R.id.option_snapshot_resource);
		activity.findViewById(R.id.btn_setting_done).performClick();
		// The setting stores the Resource enum's ordinal, not the radio button's view id.
		assertEquals(EvernoteFragment.Resource.SNAPSHOT.ordinal(), TestSupport.klick().getStore(EvernoteSetting.class).get("SS").getResource());

		// Reopening the screen has to map the saved ordinal back to the matching radio button.
		activity = open(EvernoteFragment.class);
		assertEquals(R.id.option_snapshot_resource, ((RadioGroup) activity.findViewById(R.id.radiogroup_resource)).getCheckedRadioButtonId());
	}
}
