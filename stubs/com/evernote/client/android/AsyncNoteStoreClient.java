/*
 * Stand-in for the third-party Evernote Android client, written from this app's callers: the note
 * server. The notes created and one default notebook are kept in memory, shared by all sessions.
 * Each call answers its callback at once; while the session is logged out it ends in onException.
 */
package com.evernote.client.android;

import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AsyncNoteStoreClient {

	private static final List<Note> NOTES = new ArrayList<Note>();
	private static final Notebook DEFAULT_NOTEBOOK = new Notebook();
	static {
		DEFAULT_NOTEBOOK.setGuid(UUID.randomUUID().toString());
		DEFAULT_NOTEBOOK.setName("Default");
		DEFAULT_NOTEBOOK.setDefaultNotebook(true);
	}

	private final EvernoteSession session;

	AsyncNoteStoreClient(EvernoteSession session) {
		this.session = session;
	}

	/**
	 * Stores a copy with a new GUID, in the default notebook unless one is set, and answers that
	 * copy.
	 */
	public void createNote(Note note, OnClientCallback<Note> callback) {
		if (!session.isLoggedIn()) {
			callback.onException(new InvalidAuthenticationException("Not logged in"));
			return;
		}
		Note created = new Note(note);
		created.setGuid(UUID.randomUUID().toString());
		if (!created.isSetNotebookGuid()) {
			created.setNotebookGuid(DEFAULT_NOTEBOOK.getGuid());
		}
		synchronized (NOTES) {
			NOTES.add(created);
		}
		callback.onSuccess(created);
	}

	public void listNotebooks(OnClientCallback<List<Notebook>> callback) {
		if (!session.isLoggedIn()) {
			callback.onException(new InvalidAuthenticationException("Not logged in"));
			return;
		}
		List<Notebook> notebooks = new ArrayList<Notebook>();
		notebooks.add(DEFAULT_NOTEBOOK);
		callback.onSuccess(notebooks);
	}

	/**
	 * The notes created so far, oldest first: how a check reads what was saved.
	 */
	public void listNotes(OnClientCallback<List<Note>> callback) {
		if (!session.isLoggedIn()) {
			callback.onException(new InvalidAuthenticationException("Not logged in"));
			return;
		}
		synchronized (NOTES) {
			callback.onSuccess(new ArrayList<Note>(NOTES));
		}
	}
}
