/*
 * Sends an emergency text message and then starts a call to the number stored in the SosSetting.
 * The work happens when a location fix is delivered to onReceiveLocation. The message may get the
 * fix's address and a map link added. run() first checks the telephony network type and only hands
 * off to the superclass run when that type is known.
 */
package com.belmelia.android.action.sos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.baidu.location.BDLocation;
import com.belmelia.android.R;
import com.belmelia.android.ServiceProvider;
import com.belmelia.android.action.BaiduLocationAction;
import com.belmelia.android.dispatch.GestureSession;
import com.belmelia.android.gui.ToastUtil;
import com.belmelia.android.gui.ActionFragmentInfo.ActionInfo;
import com.belmelia.android.log.Logger;

@ActionInfo(fragment = SosFragment.class, title = R.string.action_type_sos, icon = R.drawable.action_sos, iconHighlighted = R.drawable.action_sos_selected)
public class SosAction extends BaiduLocationAction<SosSetting> {

	private final Logger logger = Logger.getLogger("SosAction");

	public SosAction(GestureSession session, SosSetting setting) {
		super(session, setting);
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		super.onReceiveLocation(location);

		Context context = getContext();
		SosSetting setting = getSetting();
		// A null stored text becomes empty, so a message with location starts with a single space.
		String messageContent = setting.getMessageContent() == null ? "" : setting.getMessageContent();
		String phoneNumber = setting.getPhoneNumber();

		SmsManager manager = SmsManager.getDefault();
		if (setting.isEnableLocation()) {
			messageContent = messageContent + " " + context.getString(R.string.message_content_for_location);
			if (location.getAddrStr() != null)
				messageContent += location.getAddrStr();
			// The link carries latitude then longitude, separated by a comma, taken straight from
			// the fix.
			messageContent += " http://api.map.baidu.com/marker?location=" + location.getLatitude() + "," + location.getLongitude() + "&title=我在这里&content=附近&output=html";
		}

		logger.info(messageContent);

		// divideMessage splits text longer than one SMS into parts. The null intents mean no sent
		// or delivered callbacks are received.
		manager.sendMultipartTextMessage(phoneNumber, null, manager.divideMessage(messageContent), null, null);

		Intent intent = new Intent();
		// ACTION_CALL places the call directly instead of opening the dialer. It is started right
		// after the SMS call returns.
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + phoneNumber));
		context.startActivity(intent);
	}

	@Override
	public void run() {
		int networkType = ServiceProvider.getTelephonyManager().getNetworkType();
		// An unknown network type is treated as no connection. The toast is shown and super.run() is
		// skipped.
		if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
			ToastUtil.showToast(R.string.toast_network_unavailable);
		} else {
			super.run();
		}
	}

}
