/*
 * Receives the user's notebook list and shows it as a single-choice dialog. The selectedIndex
 * field is the state shared by this dialog's two listeners. NotebookSelectListener writes it on
 * each tap, and NotebookConfirmListener reads it on OK to update the chosen notebook.
 */
package com.belmelia.android.action.evernote;

import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.evernote.client.android.OnClientCallback;
import com.evernote.edam.type.Notebook;
import com.belmelia.android.R;

import java.util.List;

class NotebookListCallback extends OnClientCallback<List<Notebook>> {
    final CreateEvernote evernote;
    /**
     * -1 means nothing has been tapped yet; it is not set to the preselected index, so only an
     * explicit tap changes the notebook.
     */
    int selectedIndex = -1;

    NotebookListCallback(CreateEvernote evernote) {
        this.evernote = evernote;
    }

    public void showNotebookChooser(List<Notebook> result) {
        CharSequence[] items = new CharSequence[result.size()];
        int index = -1;
        for (int i = 0; i < result.size(); i++) {
            Notebook noteBook = result.get(i);
            items[i] = noteBook.getName();
            // The notebook matching the current notebookGuid is preselected; if none matches,
            // index stays -1 and the dialog shows no item checked.
            if (noteBook.getGuid().equals(evernote.notebookGuid)) {
                index = i;
            }
        }
        new AlertDialog.Builder(evernote).setSingleChoiceItems(items, index, new NotebookSelectListener(this))
                .setPositiveButton(R.string.ok, new NotebookConfirmListener(this, result)).create().show();
    }

    @Override
    public void onException(Exception exception) {
        Log.e("CreateEvernote", "Error listing notebooks", exception);
        Toast.makeText(evernote.getApplicationContext(), R.string.error_listing_notebooks, Toast.LENGTH_LONG)
                .show();
        // On a listing failure the user is told by toast and the progress dialog is removed.
        evernote.removeDialog(evernote.progressDialogId);
    }

    @Override
    public void onSuccess(List<Notebook> result) {
        showNotebookChooser(result);
    }

}
