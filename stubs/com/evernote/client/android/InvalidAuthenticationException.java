/*
 * Stand-in for the third-party Evernote Android client, written from this app's callers: thrown
 * by EvernoteSession.logOut when nobody is logged in, and handed to onException for a note store
 * call made while logged out.
 */
package com.evernote.client.android;

public class InvalidAuthenticationException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidAuthenticationException(String message) {
		super(message);
	}
}
