/*
 * Loads the binding for the signature in the intent, or makes an unsaved one, and adds the
 * fragment class named in the other extra to the stub container. The fragment reads and edits that
 * binding through getGestureAction. It registers request-code callbacks, which onActivityResult
 * routes to. On done, the fragment checks its setting, the binding is saved and the screen
 * finishes with RESULT_OK.
 */
package com.belmelia.android.gui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.belmelia.android.Klick;
import com.belmelia.android.R;
import com.belmelia.android.action.ActionFragment;
import com.belmelia.android.action.InvalidSettingException;
import com.belmelia.android.entity.GestureAction;
import com.belmelia.android.store.DataStore;

/**
 * Hosts the settings fragment of one action for one gesture. Results of activities that the
 * fragment starts go to the callback registered for their request code.
 */
public class ResultActivity extends FragmentActivity implements View.OnClickListener {

	public static final String EXTRA_SIGNATURE = "signature";
	public static final String EXTRA_FRAGMENT = "fragment";

	/**
	 * Keyed by request code, and a second registration under the same code replaces the first.
	 * Kept only in memory, so a recreated activity starts with none until the fragment registers
	 * again.
	 */
	private final SparseArray<ActivityResultCallback> callbacks = new SparseArray<ActivityResultCallback>();
	private GestureAction gestureAction;
	private ActionFragment<?> fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_action_setting);
		String signature = getIntent().getStringExtra(EXTRA_SIGNATURE);
		// A signature with no stored row gets a fresh binding, which is written only when done is
		// pressed.
		gestureAction = Klick.getInstance().getStore(GestureAction.class).get(signature);
		if (gestureAction == null)
			gestureAction = new GestureAction(signature);
		// After recreation the fragment manager restores the fragment itself, so one is only
		// created and added on first launch. Adding it again would put two fragments in the stub.
		if (savedInstanceState == null) {
			try {
				// The extra must name an ActionFragment class with an accessible no-argument
				// constructor. Any failure here surfaces as IllegalStateException.
				fragment = (ActionFragment<?>) Class.forName(getIntent().getStringExtra(EXTRA_FRAGMENT)).newInstance();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			getSupportFragmentManager().beginTransaction().add(R.id.action_setting_stub, fragment).commit();
		} else {
			fragment = (ActionFragment<?>) getSupportFragmentManager().findFragmentById(R.id.action_setting_stub);
		}
		findViewById(R.id.btn_setting_done).setOnClickListener(this);
	}

	public GestureAction getGestureAction() {
		return gestureAction;
	}

	public void setResultCallback(int requestCode, ActivityResultCallback callback) {
		callbacks.put(requestCode, callback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A request code with no registered callback is ignored.
		ActivityResultCallback callback = callbacks.get(requestCode);
		if (callback != null)
			callback.onResult(resultCode, data);
	}

	/**
	 * The done button: an incomplete setting shows its message and keeps the screen.
	 */
	@Override
	public void onClick(View v) {
		try {
			fragment.checkSetting();
		} catch (InvalidSettingException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// Reached only after checkSetting passed, so onSettingDone never runs for a setting that
		// checkSetting rejects.
		fragment.onSettingDone();
		DataStore<GestureAction> store = Klick.getInstance().getStore(GestureAction.class);
		store.save(gestureAction);
		setResult(RESULT_OK);
		finish();
	}
}
