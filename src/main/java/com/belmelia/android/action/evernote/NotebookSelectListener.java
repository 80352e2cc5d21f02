/*
 * Records the index of the notebook tapped in the chooser into the shared NotebookListCallback,
 * where NotebookConfirmListener reads it when OK is pressed.
 */
package com.belmelia.android.action.evernote;

import android.content.DialogInterface;

class NotebookSelectListener implements DialogInterface.OnClickListener {
    final NotebookListCallback chooser;

    NotebookSelectListener(NotebookListCallback chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        chooser.selectedIndex = which;
    }

}
