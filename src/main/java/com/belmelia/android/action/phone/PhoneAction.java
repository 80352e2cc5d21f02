/*
 * Opens the dialer or places a call when a gesture fires, using the number held in PhoneSetting.
 * The constructor adds the com.android.phone package to the session's ignored packages and
 * registers its feature value. run then chooses the intent based on whether the stored number is
 * empty.
 */
package com.belmelia.android.action.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belmelia.android.R;
import com.belmelia.android.action.Action;
import com.belmelia.android.dispatch.GestureSession;
import com.belmelia.android.gui.ActionFragmentInfo.ActionInfo;

@ActionInfo(fragment = PhoneFragment.class, icon = R.drawable.action_phone, iconHighlighted = R.drawable.action_phone_active, title = R.string.label_phone_action)
public class PhoneAction extends Action<PhoneSetting> {

	public PhoneAction(GestureSession session, PhoneSetting setting) {
		super(session, setting);
		session.addIgnoredPackages("com.android.phone");
		session.addFeatures(2);
	}

	@Override
	public void run() {
		final Context context = getContext();
		String phoneNumber = getSetting().getPhoneNumber();
		Uri data = Uri.parse("tel:" + phoneNumber);

		// An empty number opens the dialer with ACTION_DIAL and returns. Any other number is
		// called directly with ACTION_CALL, which Android allows only with the CALL_PHONE
		// permission.
		if (phoneNumber.length() == 0) {
			Intent intent = new Intent(Intent.ACTION_DIAL, data);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return;
		}

		Intent intent = new Intent(Intent.ACTION_CALL, data);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
