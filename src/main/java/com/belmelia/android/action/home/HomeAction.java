/*
 * Gesture action that sends the user to the home screen by starting the home intent from the
 * session context. Its settings screen is HomeFragment, and run never reads the setting.
 */
package com.belmelia.android.action.home;

import android.content.Context;
import android.content.Intent;

import com.belmelia.android.R;
import com.belmelia.android.action.Action;
import com.belmelia.android.dispatch.GestureSession;
import com.belmelia.android.gui.ActionFragmentInfo.ActionInfo;

@ActionInfo(fragment = HomeFragment.class, icon = R.drawable.action_home, iconHighlighted = R.drawable.action_home_hl, title = R.string.label_action_home)
public class HomeAction extends Action<HomeSetting> {

	public HomeAction(GestureSession session, HomeSetting setting) {
		super(session, setting);
	}

	@Override
	public void run() {
		Context context = getContext();
		// MAIN with the HOME category resolves to the device's home app.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// NEW_TASK lets startActivity work from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
