/*
 * Text listener that copies each edit of the phone field into the PhoneFragment's setting, trimmed
 * of surrounding spaces. Only the final text matters, so the other two hooks do nothing.
 */
package com.belmelia.android.action.phone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Writes the trimmed number into the fragment's setting as it is typed.
 */
class PhoneNumberWatcher implements TextWatcher {

	final PhoneFragment fragment;

	PhoneNumberWatcher(PhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.getSetting().setPhoneNumber(s.toString().trim());
	}
}
