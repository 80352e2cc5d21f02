package com.belmelia.android.action.close;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmelia.android.R;
import com.belmelia.android.action.ActionFragment;
import com.belmelia.android.gui.ActionFragmentInfo.ActionHelp;
import com.belmelia.android.gui.ActionFragmentInfo;
import com.belmelia.android.gui.ActivityResultCallback;
import com.belmelia.android.gui.ResultActivity;

@ActionFragmentInfo(action=CloseAppAction.class)
@ActionHelp(layout=R.layout.frgment_maintab, title=R.string.action_normal_title, text=R.string.action_dummy)
public class CloseAppFragment extends ActionFragment<CloseAppSetting> implements ActivityResultCallback {
	
	private ImageView btnAppChooser;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers for request code 0x05 once super.onCreate has run. The code must match the one
		// CloseAppClickListener passes to startActivityForResult, or results are not routed to
		// onResult. The activity must be a ResultActivity or the cast throws.
		super.onCreate(savedInstanceState);
		((ResultActivity) getActivity()).setResultCallback(0x05, this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		// The layout from super.onCreateView must contain btnAppChooser, or setOnClickListener
		// throws on null.
		btnAppChooser = (ImageView) view.findViewById(R.id.btnAppChooser);
		btnAppChooser.setOnClickListener(new CloseAppClickListener(this));
		
		return view;
	}
	
	@Override
	protected void validateSetting() {
	}

	@Override
	public void onResult(int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			getSetting().setPackageName(data.getExtras().getString("param-application-pname"));
		}
	}
}
