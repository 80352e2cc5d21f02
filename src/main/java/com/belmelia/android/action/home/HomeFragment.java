/*
 * Configuration fragment for HomeAction with no required input; validateSetting never throws, so
 * every setting is accepted.
 */
package com.belmelia.android.action.home;

import com.belmelia.android.action.ActionFragment;
import com.belmelia.android.gui.ActionFragmentInfo.ActionHelp;
import com.belmelia.android.gui.ActionFragmentInfo;

@ActionFragmentInfo(action = HomeAction.class)
@ActionHelp(layout = 2130903062, title = 2131296351, text = 2131296435)
public class HomeFragment extends ActionFragment<HomeSetting>{

	@Override
	protected void validateSetting() {
	}

}
