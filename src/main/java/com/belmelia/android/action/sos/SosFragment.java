/*
 * Settings screen for the SOS action, bound to a SosSetting. Each start copies the setting into
 * the phone field, the message field and the location checkbox. After that, listeners on those
 * views write edits back into the setting. A contact chosen through the pick button comes back
 * through onResult, which looks up the contact's phone number and stores it. Validation rejects an
 * empty phone field.
 */
package com.belmelia.android.action.sos;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belmelia.android.R;
import com.belmelia.android.action.ActionFragment;
import com.belmelia.android.action.InvalidSettingException;
import com.belmelia.android.action.phone.PickContactClickListener;
import com.belmelia.android.gui.ActivityResultCallback;
import com.belmelia.android.gui.ResultActivity;
import com.belmelia.android.gui.ActionFragmentInfo;
import com.belmelia.android.gui.ActionFragmentInfo.ActionHelp;

@ActionFragmentInfo(action = SosAction.class)
@ActionHelp(layout = R.layout.help_sos, title = 2131296351, text = R.string.action_sos_desc)
public class SosFragment extends ActionFragment<SosSetting> implements ActivityResultCallback {

	private ImageButton btnPick;

	private EditText txtPhone;

	private EditText txtContent;

	private CheckBox chkSwitch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResultActivity host = (ResultActivity) getActivity();
		// The callback is registered in onCreate, before the view and its pick button exist, so it
		// is in place before any pick can return.
		host.setResultCallback(3, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		Activity activity = getActivity();
		// ADJUST_PAN pans the window so the focused text field stays visible above the keyboard,
		// without resizing the layout.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		btnPick = (ImageButton) view.findViewById(R.id.btn_pick);
		btnPick.setOnClickListener(new PickContactClickListener(this));

		txtPhone = (EditText) view.findViewById(R.id.txt_phone);
		txtPhone.addTextChangedListener(new PhoneTextWatcher(this));

		txtContent = (EditText) view.findViewById(R.id.txt_content);
		txtContent.addTextChangedListener(new ContentTextWatcher(this));

		chkSwitch = (CheckBox) view.findViewById(R.id.sw_enable_location);
		chkSwitch.setOnCheckedChangeListener(new SosLocationListener(this));

		return view;
	}

	@Override
	public void onResult(int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			Activity activity = getActivity();

			Uri uri = data.getData();
			// The last segment of the returned contact URI is used as the contact id for the
			// phone-number query.
			String contactId = uri.getLastPathSegment();
			Cursor cursor = null;
			try {
				cursor = activity.getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
						new String[] { contactId },
						null);
				// Only the first matching number is used. If the contact has no number, neither
				// the field nor the setting changes.
				if (cursor.moveToFirst()) {
					String phone = cursor.getString(0);
					txtPhone.setText(phone);
					getSetting().setPhoneNumber(phone);
				}
			} finally {
				// The cursor is closed even if reading it throws. The null check covers a query
				// that never returned a cursor.
				if (null != cursor && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		SosSetting setting = getSetting();
		txtPhone.setText(setting.getPhoneNumber());
		txtContent.setText(setting.getMessageContent());
		// setChecked fires SosLocationListener, which writes the same value back into the setting.
		chkSwitch.setChecked(setting.isEnableLocation());
	}

	@Override
	protected void validateSetting() {
		// Only the phone field is required; the message text may be left empty.
		if (txtPhone.getText().length() <= 0) {
			String message = getString(R.string.message_no_phone);
			throw new InvalidSettingException(message);
		}
	}

}
