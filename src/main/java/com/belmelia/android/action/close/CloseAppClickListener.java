/*
 * Click handler for the app chooser button in CloseAppFragment. It opens ApplicationListActivity
 * for a result so the fragment can store the package the user picks.
 */
package com.belmelia.android.action.close;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.belmelia.android.gui.ApplicationListActivity;

class CloseAppClickListener implements View.OnClickListener {
	
	final CloseAppFragment fragment;
	
	CloseAppClickListener(CloseAppFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentActivity activity = fragment.getActivity();
		Intent intent = new Intent(activity, ApplicationListActivity.class);
		// Request code 0x05 must equal the one CloseAppFragment registers in onCreate, or the
		// result never reaches its onResult.
		activity.startActivityForResult(intent, 0x05);
	}
}
