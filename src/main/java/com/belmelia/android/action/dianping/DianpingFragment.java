/*
 * Settings screen for the food-shop action; it adds no controls of its own, and its empty
 * validateSetting accepts any setting.
 */
package com.belmelia.android.action.dianping;

import com.belmelia.android.R;
import com.belmelia.android.action.ActionFragment;
import com.belmelia.android.gui.ActionFragmentInfo.ActionHelp;
import com.belmelia.android.gui.ActionFragmentInfo;

@ActionFragmentInfo(action=DianpingAction.class)
@ActionHelp(layout=R.layout.fragment_normal_actionbelow, title=R.string.action_normal_title, text=2131296423)
public class DianpingFragment extends ActionFragment<DianpingSetting> {

	@Override
	protected void validateSetting() {
	}
}
