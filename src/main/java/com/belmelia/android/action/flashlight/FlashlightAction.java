/*
 * Gesture action that toggles the device flashlight through the shared CameraManager instance; its
 * ActionInfo annotation ties it to FlashlightFragment for configuration and supplies the icon and
 * title resources.
 */
package com.belmelia.android.action.flashlight;

import com.belmelia.android.action.Action;
import com.belmelia.android.dispatch.GestureSession;
import com.belmelia.android.gui.ToastUtil;
import com.belmelia.android.gui.ActionFragmentInfo.ActionInfo;
import com.belmelia.android.util.CameraManager;

@ActionInfo(fragment = FlashlightFragment.class, icon = 2130837658, iconHighlighted = 2130837659, title = 2131296281 )
public class FlashlightAction extends Action<FlashlightSetting> {

	public FlashlightAction(GestureSession session, FlashlightSetting setting) {
		super(session, setting);
	}

	@Override
	public void run() {
		
		try {
			CameraManager.getInstance().toggleFlashlight();
		} catch ( UnsupportedOperationException e ) {
			ToastUtil.showToast( 2131296480 );
		}
		
	}
	
}
