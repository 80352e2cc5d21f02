/*
 * Activity for writing a note and saving it to Evernote through the SDK session inherited from
 * EvernoteBaseActivity. onCreate binds the title, the content and three buttons to this click
 * handler, and reads an optional setting from the launching intent. onResume starts authentication
 * whenever the session is logged out, and a non-OK login result closes the activity. saveNote
 * checks both fields, wraps the content in ENML and hands the note to the note store
 * asynchronously, while selectNotebook asks the store for the notebook list.
 */
package com.belmelia.android.action.evernote;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evernote.client.android.InvalidAuthenticationException;
import com.evernote.edam.type.Note;
import com.evernote.thrift.transport.TTransportException;
import com.belmelia.android.R;

public class CreateEvernote extends EvernoteBaseActivity implements View.OnClickListener {
	
	EditText titleEdit;

	EditText contentEdit;
	
    private Button notebookButton;

    private Button saveButton;

    private Button loginButton;
    
    private EvernoteSetting setting;
    
    /**
     * When null or empty, saveNote leaves the note's notebook unset.
     */
    String notebookGuid;

    /**
     * Save and notebook selection are enabled only while logged in, so the buttons cannot trigger
     * store calls on a logged-out session.
     */
    private void updateLoginButtons() {
        loginButton.setText(session.isLoggedIn() ?
                R.string.login_logout : R.string.login_login);
        saveButton.setEnabled(session.isLoggedIn());
        notebookButton.setEnabled(session.isLoggedIn());
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
        // Evernote login request
        case 14390:
            // Only the label is refreshed here; Android calls onResume after onActivityResult, and
            // onResume refreshes the buttons' enabled state.
            if(resultCode == RESULT_OK) {
                loginButton.setText(session.isLoggedIn() ?
                        R.string.login_logout : R.string.login_login);
            } else {
                // A non-OK login result finishes the activity; otherwise onResume would start
                // authentication again straight away.
                finish();
            }
            break;
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_select_notebook:
			selectNotebook(v);
			break;
		case R.id.btn_save_note:
			saveNote(v);
			break;
		case R.id.btn_login:
			onLoginoutClick(v);
			break;
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evernote_create);

        titleEdit = (EditText) findViewById(R.id.edit_note_title);
        contentEdit = (EditText) findViewById(R.id.edit_note_content);
        
        notebookButton = (Button) findViewById(R.id.btn_select_notebook);
        notebookButton.setOnClickListener(this);

        saveButton = (Button) findViewById(R.id.btn_save_note);
        saveButton.setOnClickListener(this);

        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        
        Bundle args = getIntent().getExtras();
        if (args != null) {
        	// Without extras the setting stays null.
        	setting = (EvernoteSetting) args.getSerializable("param-evernote-setting");
        }
    }
    
    public void onLoginoutClick(View v) {
        if(!session.isLoggedIn()) {
        	session.authenticate(this);
        } else {
            try {
                session.logOut(CreateEvernote.this);
            } catch (InvalidAuthenticationException e) {
                Log.e(CreateEvernote.class.getSimpleName(), "Tried to call logout with not logged in", e);
            }
        }
        // Runs right after authentication starts, so the labels can still show the logged-out
        // state until the login result arrives.
        updateLoginButtons();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (!session.isLoggedIn()) {
        	session.authenticate(this);
        }
        updateLoginButtons();
    }
    
    public void saveNote(View view) {
        String title = titleEdit.getText().toString();
		String content = contentEdit.getText().toString();
		
		// TextUtils.isEmpty treats null and empty text alike; both fields must have text, or a
		// toast is shown and nothing is saved.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
			Toast.makeText(getApplicationContext(), R.string.evernote_none_note, Toast.LENGTH_LONG).show();
			return;
		}
		
		// Create the note object itself
		Note note = new Note();
		note.setTitle(title);
		// Content is HTML-escaped inside the en-note wrapper, so "a < b" is stored as "a &lt; b".
		note.setContent("<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\"><en-note>"
				+ TextUtils.htmlEncode(content) + "</en-note>");
		
		if (!TextUtils.isEmpty(notebookGuid)) {
			note.setNotebookGuid(notebookGuid);
		}
		
        // The progress dialog is shown before the asynchronous save. It is removed here only when the note
        // store client cannot be created.
        showDialog(progressDialogId);
		
		try {
			// NoteSaveCallback receives the outcome asynchronously; only a failure to build the
			// client is handled here.
			session.getClientFactory().createNoteStoreClient().createNote(note, new NoteSaveCallback(this));
		} catch (TTransportException exception) {
			Log.e(CreateEvernote.class.getSimpleName(), "Error creating notestore", exception);
			Toast.makeText(getApplicationContext(), R.string.evernote_error_save, Toast.LENGTH_LONG).show();
			removeDialog(progressDialogId);
		}
    }
    
	public void selectNotebook(View view) {
        try {
			// Listing is asynchronous and NotebookListCallback receives the result.
			session.getClientFactory().createNoteStoreClient().listNotebooks(new NotebookListCallback(this));
		} catch (TTransportException exception) {
			Log.e(CreateEvernote.class.getSimpleName(), "Error creating notestore", exception);
			Toast.makeText(getApplicationContext(), R.string.evernote_error_notebook, Toast.LENGTH_LONG).show();
			removeDialog(progressDialogId);
		}
	}
}
