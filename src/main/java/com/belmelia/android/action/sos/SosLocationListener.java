package com.belmelia.android.action.sos;

import android.widget.CompoundButton;

/**
 * Each time the location checkbox changes, its checked state is written straight into the
 * fragment's SosSetting, with no separate save step.
 */
class SosLocationListener implements CompoundButton.OnCheckedChangeListener {

	final SosFragment fragment;

	SosLocationListener(SosFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.getSetting().setEnableLocation(isChecked);
	}

}
