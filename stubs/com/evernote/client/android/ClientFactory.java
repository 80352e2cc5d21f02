/*
 * Stand-in for the third-party Evernote Android client, written from this app's callers: makes
 * the note store client of a session.
 */
package com.evernote.client.android;

import com.evernote.thrift.transport.TTransportException;

public class ClientFactory {

	private final EvernoteSession session;

	ClientFactory(EvernoteSession session) {
		this.session = session;
	}

	/**
	 * Declares the transport failure that callers catch; the in-memory store never throws it.
	 */
	public AsyncNoteStoreClient createNoteStoreClient() throws TTransportException {
		return new AsyncNoteStoreClient(session);
	}
}
