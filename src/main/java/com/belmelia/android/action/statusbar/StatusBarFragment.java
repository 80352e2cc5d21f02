/*
 * Settings screen for the status-bar toggle action. It has nothing to check, so validateSetting
 * accepts every setting and never throws.
 */
package com.belmelia.android.action.statusbar;

import com.belmelia.android.R;
import com.belmelia.android.action.ActionFragment;
import com.belmelia.android.gui.ActionFragmentInfo;
import com.belmelia.android.gui.ActionFragmentInfo.ActionHelp;

@ActionFragmentInfo(action = StatusBarAction.class)
@ActionHelp(layout = R.layout.help_statusbar, title = 2131296351, text = R.string.action_statusbar_desc)
public class StatusBarFragment extends ActionFragment<StatusBarSetting> {

	@Override
	protected void validateSetting() {
	}

}
