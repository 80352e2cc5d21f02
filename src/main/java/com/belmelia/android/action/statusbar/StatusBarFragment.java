package com.belmelia.android.action.statusbar;

import com.belmelia.android.R;
import com.belmelia.android.action.ActionFragment;
import com.belmelia.android.gui.annotation.ActionFor;
import com.belmelia.android.gui.ActionHelp;

/**
 * This action has no options.
 */
@ActionFor(action = StatusBarAction.class)
@ActionHelp(layout = R.layout.help_statusbar, titleId = 2131296351, textId = R.string.action_statusbar_desc)
public class StatusBarFragment extends ActionFragment<StatusBarSetting> {

	@Override
	protected void validateSetting() {
	}

}
