/*
 * Configuration fragment for FlashlightAction; validateSetting never throws, so any
 * FlashlightSetting passes, as it holds only the row id and the lock-screen flag.
 */
package com.belmelia.android.action.flashlight;

import com.belmelia.android.action.ActionFragment;
import com.belmelia.android.gui.ActionFragmentInfo.ActionHelp;
import com.belmelia.android.gui.ActionFragmentInfo;

@ActionFragmentInfo(action = FlashlightAction.class)
@ActionHelp(layout = 2130903061, title = 2131296351, text = 2131296424)
public class FlashlightFragment extends ActionFragment<FlashlightSetting> {

	@Override
	protected void validateSetting() {
	}

}
