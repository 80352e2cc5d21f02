package com.belmelia.android.action.evernote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import com.belmelia.android.R;
import com.belmelia.android.TestSupport;
import com.evernote.client.android.EvernoteSession;
import com.evernote.client.android.OnClientCallback;
import com.evernote.edam.type.Note;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EvernoteTest {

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
		assertEquals(CreateEvernote.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

		ComponentName client = new ComponentName("com.evernote", "com.evernote.NewNote");
		IntentFilter filter = new IntentFilter(NEW_NOTE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(TestSupport.klick().getPackageManager()).addActivityIfNotPresent(client);
		shadowOf(TestSupport.klick().getPackageManager()).addIntentFilterForActivity(client, filter);

		TestSupport.dispatch("SS");
		assertEquals(NEW_NOTE, TestSupport.nextStarted().getAction());
	}

	@Test
	public void savesATitledNoteAndRefusesAnUntitledOne() throws Exception {
		CreateEvernote editor = Robolectric.buildActivity(CreateEvernote.class).setup().get();
		String title = "Groceries " + System.nanoTime();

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
		assertTrue(saved.getContent(), saved.getContent().contains("<en-note>milk &lt; eggs</en-note>"));
	}

	private static void type(CreateEvernote editor, String title, String content) {
		((EditText) editor.findViewById(R.id.edit_note_title)).setText(title);
		((EditText) editor.findViewById(R.id.edit_note_content)).setText(content);
	}

	/**
	 * The notes in the Evernote stand-in, read back through its own API.
	 */
	private static List<Note> notes() throws Exception {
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
				throw new AssertionError(exception);
			}
		});
		return notes;
	}
}
