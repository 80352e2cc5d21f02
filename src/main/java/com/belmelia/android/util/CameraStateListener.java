/*
 * Receives each transition as an old and new pair, so CLOSED to OPENING marks a switch-on
 * starting.
 */
package com.belmelia.android.util;

import com.belmelia.android.util.CameraManager.CameraState;

/**
 * Told of each state change of the flashlight's camera.
 */
public interface CameraStateListener {

	void onCameraStateChanged(CameraState oldState, CameraState newState);
}
