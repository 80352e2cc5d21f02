package com.belmelia.android.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.belmelia.android.R;
import com.belmelia.android.TestSupport;
import com.belmelia.android.action.message.MessageFragment;
import com.belmelia.android.action.navigation.LocationFragment;
import com.belmelia.android.action.open.OpenAppFragment;
import com.belmelia.android.action.sos.SosFragment;
import com.belmelia.android.gui.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

	@Test
	public void eachRequiredFieldLeftEmptyShowsItsMessageAndKeepsTheScreen() {
		Class<?>[] fragments = { MessageFragment.class, SosFragment.class, LocationFragment.class, OpenAppFragment.class };
		int[] messages = { 2131296463, R.string.message_no_phone, 2131296464, R.string.message_empty_app_name };
		for (int i = 0; i < fragments.length; i++) {
			Intent intent = new Intent(TestSupport.klick(), ResultActivity.class);
			intent.putExtra(ResultActivity.EXTRA_SIGNATURE, "SS");
			intent.putExtra(ResultActivity.EXTRA_FRAGMENT, fragments[i].getName());
			ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();

			activity.findViewById(R.id.btn_setting_done).performClick();

			assertEquals(fragments[i].getSimpleName(), activity.getString(messages[i]), ShadowToast.getTextOfLatestToast());
			assertFalse(fragments[i].getSimpleName(), activity.isFinishing());
		}
	}
}
