/*
 * Receives the result of saving a text note from CreateEvernote. Success shows a toast and empties
 * the title and content fields. Failure logs the exception and shows an error toast. Both paths
 * remove the non-cancelable progress dialog.
 */
package com.belmelia.android.action.evernote;

import android.util.Log;
import android.widget.Toast;

import com.evernote.client.android.OnClientCallback;
import com.evernote.edam.type.Note;
import com.belmelia.android.R;

class NoteSaveCallback extends OnClientCallback<Note> {
    final CreateEvernote evernote;

    NoteSaveCallback(CreateEvernote evernote) {
        this.evernote = evernote;
    }

    @Override
    public void onSuccess(Note note) {
        Toast.makeText(evernote.getApplicationContext(), R.string.note_saved, Toast.LENGTH_LONG).show();
        // The fields are cleared only once the note is saved, so a failed save can be retried.
        evernote.titleEdit.getEditableText().clear();
        evernote.contentEdit.getEditableText().clear();
        // The dialog is removed only after the fields are cleared, so the form is empty by the
        // time it becomes usable again.
        evernote.removeDialog(evernote.progressDialogId);
    }

    @Override
    public void onException(Exception exception) {
        Log.e("CreateEvernote", "Error saving note", exception);
        Toast.makeText(evernote.getApplicationContext(), R.string.error_saving_note, Toast.LENGTH_LONG)
                .show();
        evernote.removeDialog(evernote.progressDialogId);
    }
}
