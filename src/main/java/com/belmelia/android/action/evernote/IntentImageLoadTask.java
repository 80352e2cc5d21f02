/*
 * Turns a gallery result intent into a PickedImage off the UI thread and applies it to the picker
 * activity. onPreExecute shows the progress dialog. doInBackground queries the content resolver
 * for the file path, MIME type and display name of the returned URI and loads the bitmap from that
 * path. onPostExecute removes the dialog and shows an error toast when the result is null.
 * Otherwise it shows the bitmap, enables saving when logged in, stores the result and calls
 * onImagePicked.
 */
package com.belmelia.android.action.evernote;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.Log;
import android.widget.Toast;

import com.belmelia.android.R;

/**
 * Loads the image returned from the gallery as a Bitmap which can be displayed. The data intent passes a content URI
 * which is queried through the content resolver.
 */
class IntentImageLoadTask extends AsyncTask<Intent, Void, PickedImage> {
    final ImagePicker picker;

    IntentImageLoadTask(ImagePicker imagePicker) {
        this.picker = imagePicker;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected PickedImage doInBackground(Intent... params) {
        PickedImage pickedImage = null;
        // With no intent argument the query is skipped and null is returned, which applyResult
        // reports as a load error.
        if (params != null && params.length != 0) {
            Intent data = params[0];
            Uri mediaUri = data.getData();
            // Columns are found by name through getColumnIndex, so only the selectCols[n]
            // references below depend on this order.
            String[] selectCols = new String[] { ImageColumns._ID, ImageColumns.DATA, ImageColumns.MIME_TYPE,
                    ImageColumns.DISPLAY_NAME };
            Cursor cursor = null;

            try {
                cursor = picker.getContentResolver().query(mediaUri, selectCols, null, null, null);
                // An empty cursor leaves pickedImage null, so a URI with no matching row ends in
                // the error toast.
                if (cursor.moveToFirst()) {
                    pickedImage = new PickedImage(picker);
                    pickedImage.path = cursor.getString(cursor.getColumnIndex(selectCols[1]));
                    pickedImage.mimeType = cursor.getString(cursor.getColumnIndex(selectCols[2]));
                    pickedImage.displayName = cursor.getString(cursor.getColumnIndex(selectCols[3]));
                    pickedImage.bitmap = picker.loadBitmap(pickedImage.path);
                }
            } catch (Exception e) {
                // Any failure is logged and swallowed, including a null cursor hitting
                // moveToFirst. An exception before construction yields null. A failing bitmap load
                // yields a partly filled result whose bitmap is null.
                Log.e("ImagePicker", "Error retrieving image");
            } finally {
                // The null check is needed because query can throw or return null before cursor is
                // assigned.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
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
        picker.removeDialog(picker.progressDialogId);

        if (result == null) {
            Toast.makeText(picker.getApplicationContext(), R.string.error_loading_image, Toast.LENGTH_SHORT).show();
        } else {
            // A null bitmap leaves the image view unchanged, but the result is still stored and
            // onImagePicked still runs.
            if (result.bitmap != null) {
                picker.imageView.setImageBitmap(result.bitmap);
            }
            if (picker.session.isLoggedIn()) {
                picker.saveButton.setEnabled(true);
            }
            picker.pickedImage = result;
            picker.onImagePicked();
        }
    }
}
