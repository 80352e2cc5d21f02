/*
 * Builds a PickedImage for the photo the camera wrote to picker.cameraPicture, loading its bitmap
 * off the UI thread and then handing it to the picker activity. onPreExecute shows the shared
 * progress dialog. doInBackground fills in path, name, type and bitmap. onPostExecute removes the
 * dialog and updates the picker's image view, save button and pickedImage field. cameraPicture
 * must already be set, by the option listener, before this task runs.
 */
package com.belmelia.android.action.evernote;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.belmelia.android.R;

class CameraImageLoadTask extends AsyncTask<Intent, Integer, PickedImage> {
    final ImagePicker picker;

    CameraImageLoadTask(ImagePicker imagePicker) {
        this.picker = imagePicker;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected PickedImage doInBackground(Intent... params) {
        PickedImage pickedImage = new PickedImage(picker);
        pickedImage.path = picker.cameraPicture.getPath();
        // The type is fixed to JPEG, matching the .jpg name given to the capture file when the
        // camera was launched.
        pickedImage.mimeType = "image/jpeg";
        pickedImage.displayName = picker.cameraPicture.getName();
        pickedImage.bitmap = picker.loadBitmap(pickedImage.path);

        return pickedImage;
    }

    @Override
    protected void onPostExecute(PickedImage result) {
        applyResult(result);
    }

    @Override
    protected void onPreExecute() {
        picker.showDialog(picker.progressDialogId);
    }

    protected void applyResult(PickedImage result) {
        // The dialog is removed before branching, so it closes on both the error and the success
        // path.
        picker.removeDialog(picker.progressDialogId);

        if (result == null) {
            Toast.makeText(picker.getApplicationContext(), R.string.error_loading_image, Toast.LENGTH_SHORT).show();
        } else {
            if (result.bitmap != null) {
                picker.imageView.setImageBitmap(result.bitmap);
            }
            // Saving is enabled only while the session is logged in; otherwise the button keeps
            // its earlier state.
            if (picker.session.isLoggedIn()) {
                picker.saveButton.setEnabled(true);
            }
            picker.pickedImage = result;
            picker.onImagePicked();
        }
    }
}
