/*
 * Stand-in for the third-party Evernote Android client, written from this app's callers: the
 * sign-in. There is no server; authenticate() signs in at once and logOut() signs out. One
 * session is shared by every caller of getInstance.
 */
package com.evernote.client.android;

import android.content.Context;

public class EvernoteSession {

	public enum EvernoteService {
		SANDBOX, PRODUCTION
	}

	private static EvernoteSession instance;

	private boolean loggedIn;

	/**
	 * The key, secret and service are not used: the stand-in reaches no server.
	 */
	public static synchronized EvernoteSession getInstance(Context context, String consumerKey,
			String consumerSecret, EvernoteService service) {
		if (instance == null) {
			instance = new EvernoteSession();
		}
		return instance;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void authenticate(Context context) {
		loggedIn = true;
	}

	public void logOut(Context context) throws InvalidAuthenticationException {
		if (!loggedIn) {
			throw new InvalidAuthenticationException("Not logged in");
		}
		loggedIn = false;
	}

	public ClientFactory getClientFactory() {
		return new ClientFactory(this);
	}
}
