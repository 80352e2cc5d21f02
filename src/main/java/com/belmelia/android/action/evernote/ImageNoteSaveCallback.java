/*
 * Reports the result of saving an image note for the picker activity: success shows a confirmation
 * toast and failure logs and shows an error toast, and both remove the progress dialog shown
 * during the save.
 */
package com.belmelia.android.action.evernote;

import android.util.Log;
import android.widget.Toast;

import com.evernote.client.android.OnClientCallback;
import com.evernote.edam.type.Note;
import com.belmelia.android.R;

class ImageNoteSaveCallback extends OnClientCallback<Note> {
    final ImagePicker picker;

    ImageNoteSaveCallback(ImagePicker imagePicker) {
        this.picker = imagePicker;
    }

    @Override
    public void onSuccess(Note note) {
        picker.removeDialog(picker.progressDialogId);
        Toast.makeText(picker.getApplicationContext(), R.string.note_saved, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onException(Exception exception) {
        Log.e("ImagePicker", "Error saving note", exception);
        Toast.makeText(picker.getApplicationContext(), R.string.error_saving_note, Toast.LENGTH_LONG).show();
        // On failure the picker's picked image and buttons are left as they were.
        picker.removeDialog(picker.progressDialogId);
    }
}
