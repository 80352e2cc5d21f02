package com.belmelia.android.action.sos;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Opens the contact picker; the result comes back to SosFragment.onResult through code 3.
 */
class ContactPickListener implements View.OnClickListener {

	final SosFragment fragment;

	ContactPickListener(SosFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		fragment.getActivity().startActivityForResult(intent, 3);
	}
}
