/*
 * Configuration screen for LocationAction: a destination field and a row of transport tabs under a
 * sliding cursor image. Typing writes the trimmed destination into NavigationSetting. Tapping tab
 * i goes through TransportClickListener to chooseTransporation, which slides the cursor and stores
 * the i-th Transporation name as the tool. onStart restores both from the setting, and
 * validateSetting rejects an empty destination field.
 */
package com.belmelia.android.action.navigation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belmelia.android.R;
import com.belmelia.android.action.ActionFragment;
import com.belmelia.android.action.InvalidSettingException;
import com.belmelia.android.action.navigation.NavigationSetting.Transporation;
import com.belmelia.android.gui.ActivityResultCallback;
import com.belmelia.android.gui.ResultActivity;
import com.belmelia.android.gui.ActionFragmentInfo.ActionHelp;
import com.belmelia.android.gui.ActionFragmentInfo;

@ActionFragmentInfo(action = LocationAction.class)
@ActionHelp(layout = 2130903065, title = 2131296351, text = 2131296425)
public class LocationFragment extends ActionFragment<NavigationSetting>
		implements ActivityResultCallback {

	private LinearLayout tabTransportation;
	private ImageView cursor;
	private EditText txtDest;
	/**
	 * Width of one tab in pixels, set in onCreateView; chooseTransporation multiplies it by a tab
	 * index to place the cursor.
	 */
	private float tabWidth;
	/**
	 * Index of the tab the cursor sits on; it starts at 0, matching the untranslated cursor image.
	 */
	private int selectedPos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResultActivity activity = (ResultActivity) getActivity();
		// Registers request code 4 with the host, which must be a ResultActivity; onResult ignores
		// whatever arrives.
		activity.setResultCallback(4, this);
	}

	final void chooseTransporation(int pos) {
		float precusor = selectedPos * tabWidth;
		// Example: with tabWidth 270, moving from tab 0 to tab 2 slides the cursor from x=0 to
		// x=540.
		float position = pos * tabWidth;
		Animation animation = new TranslateAnimation(precusor, position, 0, 0);
		// FillAfter keeps the cursor drawn at the end position, since the animation does not move
		// the view itself.
		animation.setFillAfter(true);
		// 200 ms per tab crossed, so tab 0 to tab 2 takes 400 ms, and reselecting the current tab
		// takes 0 ms.
		animation.setDuration(Math.abs(selectedPos - pos) * 200);
		cursor.startAnimation(animation);
		selectedPos = pos;
		try {
			NavigationSetting setting = getSetting();
			// A pos past the four constants throws ArrayIndexOutOfBoundsException, and the catch
			// falls back to CAR at index 0.
			Transporation transporation = Transporation.values()[pos];
			setting.setTool(transporation.name());
		} catch (Exception e) {
			chooseTransporation(Transporation.CAR.ordinal());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		Activity activity = getActivity();
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		cursor = (ImageView) root.findViewById(R.id.iv_cursor_location_fragment);

		txtDest = (EditText) root.findViewById(R.id.txtDest);
		txtDest.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				NavigationSetting setting = getSetting();
				setting.setDestination(s.toString().trim());
			}
		});

		tabTransportation = (LinearLayout) root
				.findViewById(R.id.tab_transportations);
		final int tabCount = tabTransportation.getChildCount();
		Matrix matrix = new Matrix();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(
				displayMetrics);
		// Integer division happens before widening to float, so a 1080-pixel screen with 7 tabs
		// gives 154; a layout with no tabs throws ArithmeticException.
		tabWidth = displayMetrics.widthPixels / tabCount;
		matrix.setTranslate(0, 0);
		cursor.setImageMatrix(matrix);
		// Each child gets a listener holding its own index, so the child order must follow
		// Transporation order: CAR, BUS, BICYCLE, WALKING.
		for (int i = 0; i < tabCount; i++) {
			tabTransportation.getChildAt(i).setOnClickListener(
					new TransportClickListener(this, i));
		}

		return root;
	}

	@Override
	public void onResult(int resultCode, Intent data) {

	}

	@Override
	public void onStart() {
		super.onStart();
		NavigationSetting setting = getSetting();
		// Moves the cursor from its current tab to the stored tool's tab, and rewrites the tool
		// with that same name.
		chooseTransporation(Transporation.valueOf(setting.getTool()).ordinal());
		// setText fires the watcher, which stores the trimmed text back, so a null destination
		// becomes "".
		txtDest.setText(setting.getDestination());
	}

	@Override
	protected void validateSetting() {
		// Reads the field's untrimmed length, not the stored destination.
		if (this.txtDest.getText().length() <= 0) {
			String errMesg = getString(2131296464);
			throw new InvalidSettingException(errMesg);
		}
	}

}
