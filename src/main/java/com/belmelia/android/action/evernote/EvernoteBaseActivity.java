/*
 * Base activity that opens the Evernote session in onCreate and provides a managed progress dialog
 * under progressDialogId for subclasses and their helper tasks and callbacks. onCreateDialog
 * builds the ProgressDialog and onPrepareDialog configures it for each showDialog call, so helpers
 * only pair showDialog and removeDialog with this id.
 */
package com.belmelia.android.action.evernote;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.evernote.client.android.EvernoteSession;
import com.evernote.client.android.EvernoteSession.EvernoteService;
import com.belmelia.android.R;

public class EvernoteBaseActivity extends Activity {
    // Evernote's testing service, the sandbox.
    // Change to PRODUCTION to use the real Evernote service.
    private static final EvernoteService service = EvernoteSession.EvernoteService.SANDBOX;

    protected EvernoteSession session;
    /**
     * A final field with a constant initializer is a compile-time constant, which is what lets it
     * serve as a case label in the switches below.
     */
    protected final int progressDialogId = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // session is only assigned here, so subclasses must call super.onCreate before touching
        // it.
        session = EvernoteSession.getInstance(this, "YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET",
                service);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case progressDialogId:
            dialog = new ProgressDialog(this);
            break;
        default:
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
        case progressDialogId:
            ((ProgressDialog) dialog).setIndeterminate(true);
            // The dialog cannot be cancelled by the user, so every completion path of a load or
            // save must call removeDialog itself.
            dialog.setCancelable(false);
            ((ProgressDialog) dialog).setMessage(getString(R.string.please_wait));
            break;
        default:
            break;
        }
    }

}
