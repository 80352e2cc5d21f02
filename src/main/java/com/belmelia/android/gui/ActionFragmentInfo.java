/*
 * Annotations kept at runtime and read by reflection. ActionFragment reads ActionFragmentInfo and
 * ActionHelp from fragment classes, and the list screens read ActionInfo from action classes.
 */
package com.belmelia.android.gui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Links an action's settings fragment to its action. The nested annotations describe an action
 * (on the action class) and its settings screen (on the fragment class).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActionFragmentInfo {

	/**
	 * The action class whose name onSettingDone stores in the GestureAction.
	 */
	Class<?> action();

	/**
	 * The action's settings fragment (NoFragment when it has none), its icons and its title.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface ActionInfo {
		Class<?> fragment();

		/**
		 * The icons and the title are Android resource ids.
		 */
		int icon();

		int iconHighlighted();

		int title();
	}

	/**
	 * The layout a settings fragment inflates, and the help title and text it shows.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface ActionHelp {
		int layout();

		int title();

		int text();
	}
}
