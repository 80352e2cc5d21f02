/*
 * Home screen of the app. Each row is one signature from KlickGesture.SIGNATURES, titled from
 * TITLES, and shows the icon and title of the action bound to it, looked up in the GestureAction
 * store while the row is drawn. onResume redraws the list so that a binding made in the chooser or
 * in ResultActivity shows on return. Tapping a row opens ActionChooserActivity with that
 * signature, and the settings button opens SettingActivity.
 */
package com.belmelia.android.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmelia.android.Klick;
import com.belmelia.android.R;
import com.belmelia.android.entity.GestureAction;
import com.belmelia.android.gui.ActionFragmentInfo.ActionInfo;
import com.belmelia.android.recognition.gesture.KlickGesture;

/**
 * The launcher: the offered gestures, each with the action bound to it. A tap opens the action
 * chooser for that gesture.
 */
public class GestureListActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Titles of KlickGesture.SIGNATURES, in the same order.
	 */
	private static final int[] TITLES = { R.string.tip_gesture_short1, R.string.tip_gesture_short2,
			R.string.tip_gesture_short3, R.string.tip_gesture_short4, R.string.tip_gesture_long1,
			R.string.tip_gesture_long2, R.string.tip_gesture_long3, R.string.tip_gesture_long4 };

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_list);
		// TITLES is indexed by position, so it needs at least as many entries as SIGNATURES.
		adapter = new ArrayAdapter<String>(this, R.layout.gesture_item, KlickGesture.SIGNATURES) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.gesture_item, parent, false);
				((TextView) convertView.findViewById(R.id.lbl_gesture)).setText(TITLES[position]);
				ImageView icon = (ImageView) convertView.findViewById(R.id.ico_function);
				TextView function = (TextView) convertView.findViewById(R.id.lbl_function);
				ActionInfo info = getActionInfo(getItem(position));
				// Clears the icon and the text, because a recycled row may still show another
				// gesture's action.
				if (info == null) {
					icon.setImageDrawable(null);
					function.setText(null);
				} else {
					icon.setImageResource(info.icon());
					function.setText(info.title());
				}
				return convertView;
			}
		};
		ListView list = (ListView) findViewById(R.id.listView);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		findViewById(R.id.btn_setting).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rows read the store while they are drawn, so redrawing is enough to pick up changes.
		adapter.notifyDataSetChanged();
	}

	/**
	 * The ActionInfo of the action bound to the signature, or null when none is.
	 */
	private ActionInfo getActionInfo(String signature) {
		// Runs one store lookup each time a row is drawn.
		GestureAction gestureAction = Klick.getInstance().getStore(GestureAction.class).get(signature);
		if (gestureAction == null || gestureAction.getAction() == null)
			return null;
		try {
			// A stored name whose class can't be found gives null and a blank row, and so does a
			// class without ActionInfo.
			return Class.forName(gestureAction.getAction()).getAnnotation(ActionInfo.class);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ActionChooserActivity.class);
		// The signature string itself is the key the chooser and the stores use.
		intent.putExtra(ResultActivity.EXTRA_SIGNATURE, adapter.getItem(position));
		startActivity(intent);
	}

	/**
	 * The settings button.
	 */
	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, SettingActivity.class));
	}
}
