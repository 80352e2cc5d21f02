package com.belmelia.android.action.evernote;

import android.graphics.Bitmap;

/**
 * Class to hold details of an image that has been picked.
 */
class PickedImage {
    final ImagePicker picker;

    PickedImage(ImagePicker imagePicker) {
        this.picker = imagePicker;
    }

    /**
     * Filled by the load tasks. The bitmap is checked for null before it is displayed.
     */
    public Bitmap bitmap;

    public String mimeType;

    public String path;

    public String displayName;
}
