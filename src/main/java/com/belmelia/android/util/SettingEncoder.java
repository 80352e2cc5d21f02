/*
 * Turns a setting into a stable text by reading each attribute through the introspector.
 */
package com.belmelia.android.util;

import com.belmelia.android.action.ActionSetting;

import java.util.TreeSet;

import javax.beans.GenericIntrospector;

/**
 * Writes a setting's attributes as "name=value" pairs joined by '&', in name order.
 */
public class SettingEncoder {

	public static String encode(ActionSetting setting) {
		if (setting == null)
			return "";
		GenericIntrospector<ActionSetting> introspector = new GenericIntrospector<ActionSetting>(setting);
		StringBuilder builder = new StringBuilder();
		// getAttributeNames lists a name once for each way it is found.
		for (String name : new TreeSet<String>(java.util.Arrays.asList(introspector.getAttributeNames()))) {
			try {
				Object value = introspector.get(name);
				// The separator goes before every pair except the first.
				if (builder.length() > 0)
					builder.append('&');
				// StringBuilder writes a null value as the text "null".
				builder.append(name).append('=').append(value);
			} catch (IllegalAccessException e) {
			}
		}
		return builder.toString();
	}
}
