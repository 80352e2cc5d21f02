/*
 * Unchecked exception that rejects an incomplete settings screen with a message meant for the
 * user.
 */
package com.belmelia.android.action;

/**
 * Thrown by validateSetting; its message is shown to the user.
 */
public class InvalidSettingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidSettingException(String message) {
		super(message);
	}
}
