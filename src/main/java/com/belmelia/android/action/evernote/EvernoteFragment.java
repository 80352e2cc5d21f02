/*
 * Settings screen for the Evernote action that lets the user pick a mode with a radio group.
 * onCreateView checks the button that matches the stored resource index. It attaches
 * ResourceRadioListener only afterwards, so this initial check does not reach the listener.
 */
package com.belmelia.android.action.evernote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.belmelia.android.R;
import com.belmelia.android.action.ActionFragment;
import com.belmelia.android.gui.ActionFragmentInfo.ActionHelp;
import com.belmelia.android.gui.ActionFragmentInfo;

@ActionFragmentInfo(action=EvernoteAction.class)
@ActionHelp(layout=R.layout.fragment_normal_actiontabs, title=R.string.action_normal_title, text=2131296437)
public class EvernoteFragment extends ActionFragment<EvernoteSetting> {

	private RadioGroup mRadioGroup;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		mRadioGroup = (RadioGroup) view.findViewById(R.id.radiogroup_resource);

		switch (getSetting().getResource()) {
			case 0: mRadioGroup.check(R.id.option_simple_resource); break;
			case 1: mRadioGroup.check(R.id.option_voice_resource); break;
			case 2: mRadioGroup.check(R.id.option_snapshot_resource); break;
			// Unknown values show the simple option, matching the clamp to index 0 in
			// EvernoteAction.run.
			default: mRadioGroup.check(R.id.option_simple_resource); break;
		}
		
		mRadioGroup.setOnCheckedChangeListener(new ResourceRadioListener(this));
		
		return view;
	}

	@Override
	protected void validateSetting() {
	}

	/**
	 * Ordinals 0, 1 and 2 follow the same order as the switch cases and the action's RESOURCE
	 * array.
	 */
	public enum Resource {
		SIMPLE,
		VOICE,
		SNAPSHOT,
	}
}
