/*
 * Handles the choice made in the image-source dialog. Item 0 creates a timestamped file in the
 * picture directory, stores it in picker.cameraPicture and launches the camera to write into it.
 * Item 1 launches the gallery picker. The request code passed to startActivityForResult equals the
 * item index (0 camera, 1 gallery), so results can be told apart by code.
 */
package com.belmelia.android.action.evernote;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.belmelia.android.R;
import com.belmelia.android.util.FileDirectories;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Allows image to be selected from the photo library, or a photo taken using the camera
 */
class ImagePickerOptionListener implements DialogInterface.OnClickListener {
    final ImagePicker picker;

    ImagePickerOptionListener(ImagePicker imagePicker) {
        this.picker = imagePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            try {
                Intent cameraPictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The directory is created on demand; if that fails the whole picker activity
                // finishes instead of launching the camera with no destination.
                File directory = FileDirectories.getPictureDirectory();
                if (!directory.exists()) {
                    if (!directory.mkdirs()) {
                        Log.e("ImagePicker", "file is not exist");
                        picker.finish();
                        return;
                    }
                }
                // The name has one-second resolution, so two captures within the same second map
                // to the same File.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                String localFileName = "klick_" + dateFormat.format(new Date()) + ".jpg";
                picker.cameraPicture = new File(directory, localFileName);
                // The same File is kept in cameraPicture because CameraImageLoadTask reads its
                // path and name after the camera returns.
                cameraPictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picker.cameraPicture));
                if (picker.cameraPicture == null) {
                    Log.e("ImagePicker", "mCameraPicture == null");
                }
                picker.startActivityForResult(cameraPictureIntent, 0);
            } catch (ActivityNotFoundException e) {
                // If no app handles ACTION_IMAGE_CAPTURE, the user only sees a toast and the
                // picker stays open.
                Log.e(getClass().getCanonicalName(), "ActivityNotFoundException", e);
                Toast.makeText(picker, R.string.note_cannot_took_picture, Toast.LENGTH_SHORT).show();
            }
            break;
        case 1:
            // The result intent of this pick carries a content URI, which IntentImageLoadTask
            // later queries.
            Intent galleryPictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            picker.startActivityForResult(galleryPictureIntent, 1);
            break;
        }
    }
}
