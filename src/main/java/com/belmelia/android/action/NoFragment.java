/*
 * Marker class with a private constructor, never instantiated and used only as a class value.
 */
package com.belmelia.android.action;

/**
 * Named by the ActionInfo of an action that has no settings screen.
 */
public final class NoFragment {

	private NoFragment() {
	}
}
