/*
 * Configuration screen for MessageAction that keeps a MessageSetting in step with a phone-number
 * field, a message field and a contact picker. Each edit writes the trimmed field text straight
 * into the setting, and onStart copies the setting back into the fields. A picked contact arrives
 * through the host ResultActivity, which routes request code 3 to onResult; its first phone number
 * fills both the field and the setting. validateSetting rejects an empty number field by throwing
 * InvalidSettingException.
 */
package com.belmelia.android.action.message;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belmelia.android.R;
import com.belmelia.android.action.ActionFragment;
import com.belmelia.android.action.InvalidSettingException;
import com.belmelia.android.gui.ActivityResultCallback;
import com.belmelia.android.gui.ResultActivity;
import com.belmelia.android.gui.ActionFragmentInfo.ActionHelp;
import com.belmelia.android.gui.ActionFragmentInfo;

@ActionFragmentInfo(action = MessageAction.class)
@ActionHelp(layout = 2130903066, title = 2131296351, text = 2131296426)
public class MessageFragment extends ActionFragment<MessageSetting> implements
		ActivityResultCallback {

	private ImageButton btnPickContact;
	private EditText txtPhoneNumber;
	private EditText txtMessageContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Code 3 must match the request code of the pick-contact intent; a host that is not a
		// ResultActivity makes this cast throw.
		ResultActivity activity = (ResultActivity) getActivity();
		activity.setResultCallback(3, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = super.onCreateView(inflater, container, savedInstanceState);
		Activity activity = getActivity();
		// ADJUST_PAN pans the window to keep the focused field above the soft keyboard instead of
		// resizing the layout.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.btnPickContact = (ImageButton) root
				.findViewById(R.id.btnPickContact);
		btnPickContact.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Let the user pick a contact; the result is handled in onResult
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				// Started on the activity, not the fragment, so the result comes back through the
				// activity callback registered in onCreate.
				getActivity().startActivityForResult(intent, 3);
			}
		});

		this.txtPhoneNumber = (EditText) root
				.findViewById(R.id.txtMessagePhoneNumber);
		this.txtPhoneNumber.addTextChangedListener(new TextWatcher() {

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
				MessageSetting setting = getSetting();
				// Trimmed before storing, so " 5551234 " is saved as "5551234".
				setting.setPhoneNumber(s.toString().trim());
			}
		});
		this.txtMessageContent = (EditText) root
				.findViewById(R.id.txtMessageContent);
		this.txtMessageContent.addTextChangedListener(new TextWatcher() {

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
				MessageSetting setting = getSetting();
				// Leading and trailing spaces and newlines are dropped from the stored message,
				// though the field keeps them.
				setting.setMessageContent(s.toString().trim());
			}
		});
		return root;
	}

	@Override
	public void onResult(int resultCode, Intent data) {
		// A cancelled pick fails this check and leaves the current number untouched.
		if ( Activity.RESULT_OK == resultCode ) {
			Activity activity = getActivity();
			Uri contact = data.getData();
			// The picked contact URI ends in the contact id, which is matched against the
			// CONTACT_ID column of the phone table.
			String contactId = contact.getLastPathSegment();
			Cursor contactCursor = null;
			try {
				contactCursor = activity.getContentResolver().query(
						Phone.CONTENT_URI, new String[] { Phone.NUMBER },
						Phone.CONTACT_ID + "=?", new String[] { contactId },
						null);
				// Only the first matching number is used; a contact without any phone number
				// leaves field and setting unchanged.
				if ( contactCursor.moveToFirst() ) {
					String phoneNumber = contactCursor.getString( 0 );
					// setText fires the watcher, which stores the trimmed number; the next line
					// then stores the raw cursor value, so that value is the one kept.
					txtPhoneNumber.setText( phoneNumber );
					MessageSetting setting = getSetting();
					setting.setPhoneNumber( phoneNumber );
				}
			} finally {
				// Closing in finally releases the cursor even when reading it throws.
				if ( null != contactCursor && !contactCursor.isClosed() ) {
					contactCursor.close();
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		MessageSetting setting = getSetting();
		// These setText calls fire the watchers, which write the trimmed text back; a null number
		// shows as an empty field and is then stored as "".
		txtPhoneNumber.setText( setting.getPhoneNumber() );
		txtMessageContent.setText( setting.getMessageContent() );
	}

	@Override
	protected void validateSetting() {
		// Reads the field, not the setting, and counts untrimmed characters.
		if ( this.txtPhoneNumber.getText().length() <= 0 ) {
			String errMesg = getString( 2131296463 );
			throw new InvalidSettingException( errMesg );
		}
	}

}
