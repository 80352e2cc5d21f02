/*
 * Maps the checked radio button to a Resource value and stores its ordinal through the fragment's
 * setting object on every change.
 */
package com.belmelia.android.action.evernote;

import android.widget.RadioGroup;

import com.belmelia.android.R;

class ResourceRadioListener implements RadioGroup.OnCheckedChangeListener {
    final EvernoteFragment fragment;

    ResourceRadioListener(EvernoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.option_simple_resource:
            // Storing the ordinal ties saved values to the declaration order of Resource, so
            // reordering its constants changes what stored numbers mean.
            fragment.getSetting().setResource(EvernoteFragment.Resource.SIMPLE.ordinal());
            break;
        case R.id.option_snapshot_resource:
            fragment.getSetting().setResource(EvernoteFragment.Resource.SNAPSHOT.ordinal());
            break;
        case R.id.option_voice_resource:
            fragment.getSetting().setResource(EvernoteFragment.Resource.VOICE.ordinal());
            break;
        // Any other id, including the -1 that RadioGroup reports when the selection is cleared,
        // falls back to SIMPLE.
        default:
            fragment.getSetting().setResource(EvernoteFragment.Resource.SIMPLE.ordinal());
            break;
        }
    }
}
