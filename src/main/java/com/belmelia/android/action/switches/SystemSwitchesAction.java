/*
 * Opens SystemSwitchesActivity in a new task when the action runs. The setting carries no options
 * that this code reads.
 */
package com.belmelia.android.action.switches;

import android.content.Context;
import android.content.Intent;

import com.belmelia.android.R;
import com.belmelia.android.action.Action;
import com.belmelia.android.dispatch.GestureSession;
import com.belmelia.android.gui.ActionFragmentInfo.ActionInfo;

@ActionInfo(fragment = SystemSwitchesFragment.class, title = R.string.action_type_switches, icon = R.drawable.action_switches, iconHighlighted = R.drawable.action_switches_selected)
public class SystemSwitchesAction extends Action<SystemSwitchesSetting> {

	public SystemSwitchesAction(GestureSession session, SystemSwitchesSetting setting) {
		super(session, setting);

		session.addFeatures(2);
	}

	@Override
	public void run() {
		Context context = getContext();
		Intent i = new Intent(context, SystemSwitchesActivity.class);
		// NEW_TASK is required when the context is not an Activity. CLEAR_TOP reuses an existing
		// instance and finishes activities above it. NO_HISTORY drops the screen from the stack
		// once the user leaves it.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		context.startActivity(i);
	}
}
