/*
 * Text listener for the SOS message field. After every edit it stores the trimmed text in the
 * SosFragment's setting, so the setting follows the field edit by edit.
 */
package com.belmelia.android.action.sos;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Writes the trimmed message into the fragment's setting as it is typed.
 */
class ContentTextWatcher implements TextWatcher {

	final SosFragment fragment;

	ContentTextWatcher(SosFragment fragment) {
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
		fragment.getSetting().setMessageContent(s.toString().trim());
	}
}
