/*
 * Declares, through annotations, the action class and the help caption, text and layout for system
 * switches. validateSetting is empty, so any SystemSwitchesSetting is accepted unchanged.
 */
package com.belmelia.android.action.switches;

import com.belmelia.android.R;
import com.belmelia.android.action.ActionFragment;
import com.belmelia.android.gui.ActionFragmentInfo;
import com.belmelia.android.gui.ActionFragmentInfo.ActionHelp;

@ActionFragmentInfo(action = SystemSwitchesAction.class)
@ActionHelp(text = R.string.action_system_switches_desc, title = R.string.action_system_switches_caption, layout = 2130903074)
public class SystemSwitchesFragment extends ActionFragment<SystemSwitchesSetting>{
	
	@Override
	protected void validateSetting(){
	}
}
