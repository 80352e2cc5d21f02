/*
 * A process-wide singleton that owns at most one open Camera and a state machine over it.
 * toggleFlashlight goes from CLOSED to OPENED through OPENING, or from OPENED to CLOSED through
 * CLOSING. setState tells every listener of each step, in the order they were added. The camera
 * field is set from OPENING until just before CLOSED.
 */
package com.belmelia.android.util;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the camera that lights the flashlight. The torch is on while the camera is OPENED, and
 * each state change goes to the listeners. Called on the main thread.
 */
public class CameraManager {

	public enum CameraState {
		CLOSED, OPENING, OPENED, CLOSING
	}

	private static final CameraManager instance = new CameraManager();

	/**
	 * setState loops over this list directly, so listeners must not add or remove listeners inside
	 * onCameraStateChanged.
	 */
	private final List<CameraStateListener> listeners = new ArrayList<CameraStateListener>();

	private CameraState state = CameraState.CLOSED;

	private Camera camera;

	public static CameraManager getInstance() {
		return instance;
	}

	public CameraState getState() {
		return state;
	}

	public void addListener(CameraStateListener listener) {
		listeners.add(listener);
	}

	public void removeListener(CameraStateListener listener) {
		listeners.remove(listener);
	}

	/**
	 * CLOSED lights the torch, OPENED turns it off and releases the camera; the passing states do
	 * nothing. Throws UnsupportedOperationException when there is no camera or it has no torch
	 * mode; the state then stays CLOSED.
	 */
	public void toggleFlashlight() {
		switch (state) {
		case CLOSED:
			Camera opened = Camera.open();
			// A null camera and a null mode list both mean there is no torch.
			List<String> modes = opened == null ? null : opened.getParameters().getSupportedFlashModes();
			if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
				if (opened != null) {
					// Released before the throw, so a failed check holds no camera and the state
					// stays CLOSED.
					opened.release();
				}
				throw new UnsupportedOperationException("No flashlight");
			}
			camera = opened;
			// Listeners see OPENING before the torch settings are applied, and OPENED only after
			// the preview started.
			setState(CameraState.OPENING);
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			// Some devices light the torch only while the preview runs.
			camera.startPreview();
			setState(CameraState.OPENED);
			break;
		case OPENED:
			setState(CameraState.CLOSING);
			Camera.Parameters off = camera.getParameters();
			off.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(off);
			camera.stopPreview();
			// Frees the camera for others, and the field is cleared so the next toggle opens a
			// fresh one.
			camera.release();
			camera = null;
			setState(CameraState.CLOSED);
			break;
		// OPENING and CLOSING last only within one call. A call lands here only when a listener
		// toggles during a state change.
		default:
			break;
		}
	}

	private void setState(CameraState newState) {
		// The old state is kept so each listener gets the exact pair, such as CLOSED to OPENING.
		CameraState oldState = state;
		state = newState;
		for (CameraStateListener listener : listeners) {
			listener.onCameraStateChanged(oldState, newState);
		}
	}
}
