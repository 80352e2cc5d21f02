/*
 * Click handler that launches the system contact picker. It starts the picker on the host
 * activity, not on the fragment, so the result reaches the activity's onActivityResult with
 * request code 3.
 */
package com.belmelia.android.action.phone;

import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Opens the contact picker; the result comes back to the fragment's onResult through code 3.
 * PhoneFragment and SosFragment both use it.
 */
public class PickContactClickListener implements View.OnClickListener {

	final Fragment fragment;

	public PickContactClickListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		fragment.getActivity().startActivityForResult(intent, 3);
	}
}
