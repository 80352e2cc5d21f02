package com.belmelia.android.action.phone;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Opens the contact picker; the result comes back to PhoneFragment.onResult through code 3.
 */
class PickContactClickListener implements View.OnClickListener {

	final PhoneFragment fragment;

	PickContactClickListener(PhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		fragment.getActivity().startActivityForResult(intent, 3);
	}
}
