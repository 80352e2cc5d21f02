package com.belmelia.android.action.flashlight;

import com.belmelia.android.action.ActionFragment;
import com.belmelia.android.gui.ActionHelp;
import com.belmelia.android.gui.annotation.FragmentInfo;

@FragmentInfo(action = FlashlightAction.class)
@ActionHelp(layout = 2130903061, label = 2131296351, description = 2131296424)
public class FlashlightFragment extends ActionFragment<FlashlightSetting> {

	/**
	 * The flashlight has no user-editable options, so every setting is accepted.
	 */
	@Override
	protected void validateSetting() {
	}

}
