/*
 * Displays the loading layout as a plain waiting screen. It keeps no state and starts no work
 * itself.
 */
package com.belmelia.android.gui;

import android.app.Activity;
import android.os.Bundle;

import com.belmelia.android.R;

/**
 * Shown while an action waits, e.g. for the location.
 */
public class LoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
	}
}
