/*
 * Placeholder action with no fragment, zero icon resources and an empty run, so triggering it does
 * nothing.
 */
package com.belmelia.android.action.dummy;

import com.belmelia.android.R;
import com.belmelia.android.action.Action;
import com.belmelia.android.action.NoFragment;
import com.belmelia.android.dispatch.GestureSession;
import com.belmelia.android.gui.ActionFragmentInfo.ActionInfo;

@ActionInfo(fragment=NoFragment.class, iconHighlighted=0, icon=0, title=R.string.action_dummy)
public class DummyAction extends Action<DummySetting> {
	public DummyAction(GestureSession session, DummySetting setting) {
		super(session, setting);
	}

	@Override
	public void run() {
	}
}
