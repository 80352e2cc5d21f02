/*
 * Click listener bound to one transport tab index; each click calls
 * LocationFragment.chooseTransporation with that index, and a ClassCastException from the call is
 * printed and swallowed.
 */
package com.belmelia.android.action.navigation;

import android.view.View;

class TransportClickListener implements View.OnClickListener {

	final LocationFragment fragment;
	private final int position;

	TransportClickListener(LocationFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		try {
			fragment.chooseTransporation(position);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}
}
