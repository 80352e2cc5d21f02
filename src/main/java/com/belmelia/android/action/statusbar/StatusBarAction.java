/*
 * Toggles the system notification panel each time the action runs. It calls StatusBarManager
 * through reflection. Each direction tries one method name first and falls back to a second name
 * if any exception occurs. A static flag decides whether to expand or collapse.
 */
package com.belmelia.android.action.statusbar;

import java.lang.reflect.Method;

import com.belmelia.android.Klick;
import com.belmelia.android.R;
import com.belmelia.android.action.Action;
import com.belmelia.android.dispatch.GestureSession;
import com.belmelia.android.gui.ActionFragmentInfo.ActionInfo;

@ActionInfo(fragment = StatusBarFragment.class, title = R.string.action_type_statusbar, icon = R.drawable.action_statusbar, iconHighlighted = R.drawable.action_statusbar_selected)
public class StatusBarAction extends Action<StatusBarSetting> {

	/**
	 * The flag is static, so all instances share it. It changes only in run, so it follows this
	 * action's own toggles, not panel changes made elsewhere.
	 */
	private static boolean expanded = false;

	public StatusBarAction(GestureSession session, StatusBarSetting setting) {
		super(session, setting);
		
		session.addFeatures(2);
	}

	@Override
	public void run() {
		if (expanded) {
			try {
				Object service = Klick.getInstance().getSystemService("statusbar");
				Class<?> clazz = Class.forName("android.app.StatusBarManager");

				// On any failure, including a missing method, the catch block retries with the
				// alternative method name.
				Method collapse = clazz.getMethod("collapsePanels");
				collapse.invoke(service);
			} catch (Exception ex) {
				try {
					Object service = Klick.getInstance().getSystemService("statusbar");
					Class<?> clazz = Class.forName("android.app.StatusBarManager");
					
					Method collapse = clazz.getMethod("collapse");
					collapse.invoke(service);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				Object service = getContext().getSystemService("statusbar");
				Class<?> clazz = Class.forName("android.app.StatusBarManager");

				Method expand = clazz.getMethod("expandNotificationsPanel");
				expand.invoke(service);
			} catch (Exception ex) {
				try {
					Object service = getContext().getSystemService("statusbar");
					Class<?> clazz = Class.forName("android.app.StatusBarManager");
					
					Method expand = clazz.getMethod("expand");
					expand.invoke(service);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The flag flips even when both reflective calls failed, so the next run tries the other
		// direction.
		expanded = !expanded;
	}

}
