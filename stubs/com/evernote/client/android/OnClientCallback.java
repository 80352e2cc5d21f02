/*
 * Stand-in for the third-party Evernote Android client, written from this app's callers: the
 * answer to one note store call, either its result or the exception that ended it.
 */
package com.evernote.client.android;

public abstract class OnClientCallback<T> {

	public abstract void onSuccess(T data);

	public abstract void onException(Exception exception);
}
