/*
 * Activity that builds an Evernote note from one image. The select button opens a
 * camera-or-library dialog whose listener starts the chosen source, and onActivityResult hands the
 * result to a matching load task. That task sets pickedImage, enables saving and calls
 * onImagePicked. Saving reads the file, hashes it and sends the note asynchronously while a
 * progress dialog shows; the save callback closes the dialog. Login is requested on each resume
 * while the session is logged out.
 */
package com.belmelia.android.action.evernote;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.evernote.edam.type.Data;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Resource;
import com.evernote.thrift.transport.TTransportException;
import com.belmelia.android.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * In-app snapshot note that EvernoteAction opens when no activity handles NEW_SNAPSHOT: takes a
 * photo or picks one from the library, shows it, and saves it as a note with the image attached.
 * Saving needs a login.
 */
public class ImagePicker extends EvernoteBaseActivity implements View.OnClickListener {

	ImageView imageView;

	/**
	 * Disabled until a load task enables it for a picked image.
	 */
	Button saveButton;

	/**
	 * The file the camera writes to, set by ImagePickerOptionListener before the camera starts.
	 */
	File cameraPicture;

	/**
	 * Set by the load tasks; null until an image is picked.
	 */
	PickedImage pickedImage;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick keeps the current image. Request codes are the option positions: 0
		// camera, 1 library.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Codes other than 0 and 1 are ignored here after super has seen them.
		switch (requestCode) {
		case 0:
			new CameraImageLoadTask(this).execute(data);
			break;
		case 1:
			new IntentImageLoadTask(this).execute(data);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener and are told apart by view id.
		switch (v.getId()) {
		case R.id.select_button:
			selectImage(v);
			break;
		case R.id.save_button:
			saveImage(v);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_picker);

		imageView = (ImageView) findViewById(R.id.image);
		findViewById(R.id.select_button).setOnClickListener(this);

		saveButton = (Button) findViewById(R.id.save_button);
		saveButton.setOnClickListener(this);
		// Enabled only after a pick, so saveImage can count on pickedImage being set.
		saveButton.setEnabled(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// As in CreateEvernote, prompts for login on every resume while logged out.
		if (!session.isLoggedIn()) {
			session.authenticate(this);
		}
	}

	/**
	 * Called by the load tasks once pickedImage is set.
	 */
	void onImagePicked() {
		Log.i("ImagePicker", "Picked " + pickedImage.path);
	}

	/**
	 * Decodes the image at a reduced scale, the longer side at most 1024 pixels, so that camera
	 * photos fit in memory. Null when the file can't be decoded. Runs on the load task's thread.
	 */
	Bitmap loadBitmap(String path) {
		// This first pass only fills outWidth and outHeight, without allocating pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles the factor until the longer side fits. Example: a 4000 by 3000 photo gives 4000,
		// then 2000, then 1000, so sampleSize is 4 and the bitmap is 1000 by 750.
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1024) {
			sampleSize *= 2;
		}
		// Fresh options, so inJustDecodeBounds is off and the second pass returns pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Offers the camera (0) or the library (1); ImagePickerOptionListener starts the one chosen.
	 */
	public void selectImage(View view) {
		CharSequence[] options = { getString(R.string.label_action_camera), getString(R.string.label_action_gallery) };
		new AlertDialog.Builder(this).setTitle(R.string.label_select_image)
				.setItems(options, new ImagePickerOptionListener(this)).create().show();
	}

	/**
	 * Saves the picked image as a note titled with its name. The whole file is attached as a
	 * resource, and the note's ENML shows it through an en-media tag that names the resource by
	 * the MD5 hash of its bytes.
	 */
	public void saveImage(View view) {
		Data data = new Data();
		try {
			// Any failure here, such as a missing file, a read error or no MD5, shows an error
			// toast and sends nothing.
			byte[] body = readFile(pickedImage.path);
			data.setBody(body);
			data.setBodyHash(MessageDigest.getInstance("MD5").digest(body));
			data.setSize(body.length);
		} catch (Exception e) {
			Log.e("ImagePicker", "Error reading image", e);
			Toast.makeText(getApplicationContext(), R.string.error_saving_note, Toast.LENGTH_LONG).show();
			return;
		}

		Resource resource = new Resource();
		resource.setData(data);
		resource.setMime(pickedImage.mimeType);

		// Turns the 16-byte digest into lowercase hex, two characters per byte, so 0x0a becomes
		// "0a" and -1 becomes "ff". The en-media tag must carry the resource's hash in this form.
		StringBuilder hash = new StringBuilder();
		for (byte b : data.getBodyHash()) {
			hash.append(String.format("%02x", b));
		}

		Note note = new Note();
		note.setTitle(pickedImage.displayName);
		note.addToResources(resource);
		// The content is ENML: the XML header and DTD declaration, then an en-note holding only
		// the image reference.
		note.setContent("<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\"><en-note>"
				+ "<en-media type=\"" + pickedImage.mimeType + "\" hash=\"" + hash + "\"/></en-note>");

		// ImageNoteSaveCallback removes the dialog on either outcome.
		showDialog(progressDialogId);

		try {
			// createNote returns at once and the callback reports the outcome. Only a transport
			// error raised while building the client is handled here, and this branch closes the
			// dialog itself.
			session.getClientFactory().createNoteStoreClient().createNote(note, new ImageNoteSaveCallback(this));
		} catch (TTransportException exception) {
			Log.e("ImagePicker", "Error creating notestore", exception);
			Toast.makeText(getApplicationContext(), R.string.evernote_error_save, Toast.LENGTH_LONG).show();
			removeDialog(progressDialogId);
		}
	}

	/**
	 * Reads the whole file into one array sized from its length. readFully throws EOFException if
	 * the file is shorter than that, and the stream is closed either way.
	 */
	private static byte[] readFile(String path) throws IOException {
		File file = new File(path);
		byte[] body = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(body);
		} finally {
			in.close();
		}
		return body;
	}
}
