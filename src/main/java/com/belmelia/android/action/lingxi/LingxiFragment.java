/*
 * Configuration fragment for LingxiAction; validateSetting is empty, so every setting passes.
 */
package com.belmelia.android.action.lingxi;

import com.belmelia.android.action.ActionFragment;
import com.belmelia.android.gui.ActionFragmentInfo;
import com.belmelia.android.gui.ActionFragmentInfo.ActionHelp;

@ActionFragmentInfo(action = LingxiAction.class)
@ActionHelp(layout = 2130903076, title = 2131296351, text = 2131296433)
public class LingxiFragment extends ActionFragment<LingxiSetting>{

	@Override
	protected void validateSetting() {
	}

}
