/*
 * Settings screen for the phone number a gesture calls. The number is either typed into a field
 * watched by PhoneNumberWatcher or picked from contacts through PickContactClickListener. A
 * contact pick comes back to onResult under request code 3, registered with the hosting
 * ResultActivity in onCreate. onStart shows the stored number, and validateSetting rejects an
 * empty field.
 */
package com.belmelia.android.action.phone;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belmelia.android.R;
import com.belmelia.android.action.ActionFragment;
import com.belmelia.android.action.InvalidSettingException;
import com.belmelia.android.gui.ActivityResultCallback;
import com.belmelia.android.gui.ResultActivity;
import com.belmelia.android.gui.ActionFragmentInfo;
import com.belmelia.android.gui.ActionFragmentInfo.ActionHelp;

@ActionFragmentInfo(action = PhoneAction.class)
@ActionHelp(layout = R.layout.fragment_action_phone, title = R.string.label_action_password, text = R.string.label_action_description_phone)
public class PhoneFragment extends ActionFragment<PhoneSetting> implements ActivityResultCallback {
	private ImageButton btnPickContact;
	private EditText txtPhoneNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// After super.onCreate the fragment registers for request code 3 so the contact picker's
		// result is routed back; the cast fails if the host is not a ResultActivity.
		super.onCreate(savedInstanceState);
		((ResultActivity) getActivity()).setResultCallback(3, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Pan mode keeps the focused number field visible above the soft keyboard instead of
		// resizing the layout.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		btnPickContact = (ImageButton) view.findViewById(R.id.btn_pick_contact);
		btnPickContact.setOnClickListener(new PickContactClickListener(this));

		txtPhoneNumber = (EditText) view.findViewById(R.id.txt_phone_number);
		txtPhoneNumber.addTextChangedListener(new PhoneNumberWatcher(this));

		return view;
	}

	@Override
	public void onResult(int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			Activity activity = getActivity();
			// The picked contact's id is the last path segment of the returned URI, and it selects
			// that contact's phone rows.
			String contactId = data.getData().getLastPathSegment();

			Cursor cursor = null;
			try {
				cursor = activity.getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.NUMBER }, Phone.CONTACT_ID + "=?",
						new String[] { contactId }, null);
				// Only the first number found is used. A contact with no numbers leaves both the
				// field and the setting unchanged.
				if (cursor.moveToFirst()) {
					String phoneNumber = cursor.getString(0);
					txtPhoneNumber.setText(phoneNumber);
					// setText already fires the PhoneNumberWatcher; the setting is also written
					// here explicitly.
					getSetting().setPhoneNumber(phoneNumber);
				}
			} finally {
				// Runs even if the query or read throws; the null check covers a query that
				// returned null or failed before assignment.
				if ((cursor != null) && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Refreshes the field from the setting each time the fragment starts; a null number shows
		// as an empty field.
		txtPhoneNumber.setText(getSetting().getPhoneNumber());
	}

	@Override
	protected void validateSetting() {
		// Validation checks the text field, not the stored setting.
		if (txtPhoneNumber.getText().length() <= 0) {
			String message = getString(R.string.message_empty_phone_number);
			throw new InvalidSettingException(message);
		}
	}

}
