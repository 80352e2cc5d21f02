package com.belmelia.android.action.lingxi;

import com.belmelia.android.action.ActionFragment;
import com.belmelia.android.gui.ActionHelp;

@ActionHelp(layout = 2130903076, label = 2131296351, description = 2131296433)
public class LingxiFragment extends ActionFragment<LingxiSetting>{

	/**
	 * No options to validate; this action launches a fixed activity.
	 */
	@Override
	protected void validateSetting() {
	}

}
