/*
 * Builds paths under the shared public Pictures folder on external storage. Nothing here checks or
 * creates a directory.
 */
package com.belmelia.android.util;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage that the app writes to.
 */
public class FileDirectories {

	/**
	 * The folder for the camera's photos, Pictures/Klick. It may not exist yet; the caller creates
	 * it.
	 */
	public static File getPictureDirectory() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Klick");
	}
}
