/*
 * OK-button handler of the notebook chooser: copies into CreateEvernote.notebookGuid the GUID at
 * the index NotebookSelectListener last stored, then dismisses the dialog.
 */
package com.belmelia.android.action.evernote;

import android.content.DialogInterface;

import com.evernote.edam.type.Notebook;

import java.util.List;

class NotebookConfirmListener implements DialogInterface.OnClickListener {
    final NotebookListCallback chooser;
    private final List<Notebook> notebooks;

    NotebookConfirmListener(NotebookListCallback chooser, List<Notebook> notebooks) {
        this.chooser = chooser;
        this.notebooks = notebooks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // selectedIndex stays -1 until an item is tapped, so pressing OK without a tap keeps the
        // current notebookGuid.
        if (chooser.selectedIndex > -1) {
            chooser.evernote.notebookGuid = notebooks.get(chooser.selectedIndex).getGuid();
        }
        dialog.dismiss();
    }
}
