package com.belmelia.android.action.close;

import com.belmelia.android.R;
import com.belmelia.android.ServiceProvider;
import com.belmelia.android.action.Action;
import com.belmelia.android.dispatch.GestureSession;
import com.belmelia.android.gui.ActionFragmentInfo.ActionInfo;

/**
 * Links this action to CloseAppFragment and its icons and title. run closes the app stored in
 * the setting.
 */
@ActionInfo(fragment=CloseAppFragment.class, iconHighlighted=R.drawable.action_close_app_hl, icon=R.drawable.action_close_app, title=R.string.action_close_app)
public class CloseAppAction extends Action<CloseAppSetting> {
	public CloseAppAction(GestureSession session, CloseAppSetting setting) {
		super(session, setting);
    } 

	@Override
	public void run() {
		ServiceProvider.getActivityManager().killBackgroundProcesses(getSetting().getPackageName());
  }
}
