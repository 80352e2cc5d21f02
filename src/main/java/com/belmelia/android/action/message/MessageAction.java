/*
 * Gesture action that opens the platform SMS composer addressed to the number stored in
 * MessageSetting, with the stored text prefilled through the "sms_body" extra.
 */
package com.belmelia.android.action.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belmelia.android.action.Action;
import com.belmelia.android.dispatch.GestureSession;
import com.belmelia.android.gui.ActionFragmentInfo.ActionInfo;

@ActionInfo(fragment = MessageFragment.class, icon = 2130837662, iconHighlighted = 2130837663, title = 2131296280)
public class MessageAction extends Action<MessageSetting> {

	public MessageAction(GestureSession session, MessageSetting setting) {
		super(session, setting);
		// Adds session feature 2 when the action is built.
		session.addFeatures( 2 );
		
	}

	@Override
	public void run() {
		Context context = getContext();
		MessageSetting setting = getSetting();
		String phoneNumber = setting.getPhoneNumber();
		String content = setting.getMessageContent();
		// Concatenation turns a null number into the text "null", giving the URI "smsto:null".
		Uri uri = Uri.parse("smsto:" + phoneNumber);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", content);
		// NEW_TASK is required when the context used to start the activity is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
}
