/*
 * Tests the three paths of the Evernote action. One starts the external client or the in-app
 * CreateEvernote editor, one saves typed notes from that editor, and one saves an image picked
 * through ImagePicker. Package-manager shadows register the external activities each path needs,
 * and Images serves a single PNG row from the cache directory as the picked content. notes() reads
 * saved notes back through EvernoteSession's note-store client, so the count before and after a
 * click shows whether a save happened.
 */
package com.belmelia.android.action.evernote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.belmelia.android.R;
import com.belmelia.android.TestSupport;
import com.evernote.client.android.EvernoteSession;
import com.evernote.client.android.OnClientCallback;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Resource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EvernoteTest {

	/**
	 * The intent action that the external client's activity is registered for below.
	 */
	private static final String NEW_NOTE = "com.evernote.widget.action.CREATE_NEW_NOTE";

	@Before
	public void setUp() {
		TestSupport.homeInFront();
		// Starting an intent that no activity handles fails, as on a device.
		shadowOf(TestSupport.klick()).checkActivities(true);
	}

	@Test
	public void startsTheEvernoteClientElseTheInAppEditor() {
		TestSupport.bind("SS", EvernoteAction.class, new EvernoteSetting());

		TestSupport.dispatch("SS");
		// No activity handles NEW_NOTE yet, so the first dispatch starts the in-app CreateEvernote
		// instead.
		assertEquals(CreateEvernote.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

		ComponentName client = new ComponentName("com.evernote", "com.evernote.NewNote");
		IntentFilter filter = new IntentFilter(NEW_NOTE);
		// An implicit startActivity adds CATEGORY_DEFAULT to the intent, so the filter must list
		// it for the client to resolve.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(TestSupport.klick().getPackageManager()).addActivityIfNotPresent(client);
		shadowOf(TestSupport.klick().getPackageManager()).addIntentFilterForActivity(client, filter);

		// The same binding now resolves to the registered client, so the started intent carries
		// NEW_NOTE.
		TestSupport.dispatch("SS");
		assertEquals(NEW_NOTE, TestSupport.nextStarted().getAction());
	}

	@Test
	public void savesATitledNoteAndRefusesAnUntitledOne() throws Exception {
		CreateEvernote editor = Robolectric.buildActivity(CreateEvernote.class).setup().get();
		// The nanoTime suffix keeps the title apart from any note already in the store.
		String title = "Groceries " + System.nanoTime();

		// An empty title with some content must be refused with the toast, and the note count must
		// not change.
		type(editor, "", "milk");
		int before = notes().size();
		editor.findViewById(R.id.btn_save_note).performClick();
		assertEquals(editor.getString(R.string.evernote_none_note), ShadowToast.getTextOfLatestToast());
		assertEquals(before, notes().size());

		type(editor, title, "milk < eggs");
		editor.findViewById(R.id.btn_save_note).performClick();
		List<Note> notes = notes();
		assertEquals(before + 1, notes.size());
		Note saved = notes.get(notes.size() - 1);
		assertEquals(title, saved.getTitle());
		// The typed text is wrapped in en-note, and "<" is escaped to "&lt;", so the text cannot
		// break the note's markup.
		assertTrue(saved.getContent(), saved.getContent().contains("<en-note>milk &lt; eggs</en-note>"));
		// A successful save clears the title field.
		assertEquals("", ((EditText) editor.findViewById(R.id.edit_note_title)).getText().toString());

		// A save that fails keeps the typed note for another try.
		EvernoteSession.getInstance(editor, "key", "secret", EvernoteSession.EvernoteService.SANDBOX).logOut(editor);
		type(editor, title, "bread");
		editor.findViewById(R.id.btn_save_note).performClick();
		assertEquals(editor.getString(R.string.error_saving_note), ShadowToast.getTextOfLatestToast());
		assertEquals("bread", ((EditText) editor.findViewById(R.id.edit_note_content)).getText().toString());
	}

	@Test
	public void savesASnapshotPickedFromTheLibraryAsANote() throws Exception {
		EvernoteSetting setting = new EvernoteSetting();
		// Stores the SNAPSHOT ordinal, the same value the settings screen saves, so dispatch opens
		// ImagePicker rather than the editor.
		setting.setResource(EvernoteFragment.Resource.SNAPSHOT.ordinal());
		TestSupport.bind("LL", EvernoteAction.class, setting);
		TestSupport.dispatch("LL");
		Intent started = TestSupport.nextStarted();
		assertEquals(ImagePicker.class.getName(), started.getComponent().getClassName());

		// The library's part: a picker, a PNG and a provider for it.
		ComponentName gallery = new ComponentName("com.android.gallery", "Pick");
		IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// The pick intent's data is a content: URI, so the filter must accept that scheme for the
		// gallery to resolve.
		filter.addDataScheme("content");
		shadowOf(TestSupport.klick().getPackageManager()).addActivityIfNotPresent(gallery);
		shadowOf(TestSupport.klick().getPackageManager()).addIntentFilterForActivity(gallery, filter);
		File file = new File(TestSupport.klick().getCacheDir(), Images.NAME);
		FileOutputStream out = new FileOutputStream(file);
		// Writes a 2x2 PNG at quality 100 to the cache file that the provider's _data column
		// points to.
		Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Registers Images under the authority test.images, which is used by the URI returned as
		// the pick result.
		Robolectric.setupContentProvider(Images.class, "test.images");
		// Runs AsyncTasks inline on the calling thread, so the picker's background work finishes
		// inside the test.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		ImagePicker picker = Robolectric.buildActivity(ImagePicker.class, started).setup().get();
		picker.findViewById(R.id.select_button).performClick();
		// Item 1 of the source dialog is taken to be the library, and the next assert confirms it
		// by the pick intent's data.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		// Delivers a result for the pick intent, as the gallery would, naming row 1 of the test
		// provider.
		shadowOf(picker).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://test.images/1")));
		// Pending work from the result runs here, before the Save button's state is checked.
		TestSupport.idle(0);

		int before = notes().size();
		assertTrue(picker.findViewById(R.id.save_button).isEnabled());
		picker.findViewById(R.id.save_button).performClick();
		List<Note> notes = notes();
		assertEquals(before + 1, notes.size());
		// The new note is expected at index before, just after the notes that already existed.
		Note saved = notes.get(before);
		assertEquals(Images.NAME, saved.getTitle());
		assertEquals(1, saved.getResourcesSize());
		Resource image = saved.getResources().get(0);
		assertEquals("image/png", image.getMime());
		// The resource body must equal the file's bytes exactly, so the picker attaches the PNG
		// without re-encoding it.
		assertArrayEquals(Files.readAllBytes(file.toPath()), image.getData().getBody());
	}

	/** The library's provider: one row, for the PNG in the cache directory. */
	public static class Images extends ContentProvider {
		static final String NAME = "dot.png";

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Returns the same single row for every query and ignores the uri, projection,
			// selection and order.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "_data", "mime_type", "_display_name" });
			// The path is built from the provider's context at query time, so it names the file
			// the test wrote.
			cursor.addRow(new Object[] { 1, new File(getContext().getCacheDir(), NAME).getPath(), "image/png", NAME });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports that the provider loaded.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Nothing can be written: insert returns null, and delete and update report zero rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Overwrites both editor fields, so each save sees only the text passed in.
	 */
	private static void type(CreateEvernote editor, String title, String content) {
		((EditText) editor.findViewById(R.id.edit_note_title)).setText(title);
		((EditText) editor.findViewById(R.id.edit_note_content)).setText(content);
	}

	/**
	 * The notes in the Evernote stand-in, read back through its own API.
	 */
	private static List<Note> notes() throws Exception {
		// The list is returned right after listNotes, so the callback must run before listNotes
		// returns; a later callback would leave it empty. The list is final because the anonymous
		// callback captures it.
		final List<Note> notes = new ArrayList<Note>();
		EvernoteSession session = EvernoteSession.getInstance(TestSupport.klick(), "key", "secret",
				EvernoteSession.EvernoteService.SANDBOX);
		session.getClientFactory().createNoteStoreClient().listNotes(new OnClientCallback<List<Note>>() {
			@Override
			public void onSuccess(List<Note> data) {
				notes.addAll(data);
			}

			@Override
			public void onException(Exception exception) {
				// Turning a failure into an AssertionError fails the test instead of returning an
				// empty list that looks valid.
				throw new AssertionError(exception);
			}
		});
		return notes;
	}
}
