/*
 * Base for the settings fragments of the actions. The layout and help text come from the
 * subclass's ActionHelp annotation, the setting type from its generic superclass, and the store
 * from Klick by that type. getSetting loads or creates the setting once and caches it. The host
 * calls checkSetting and then onSettingDone, which binds the gesture and saves the setting.
 */
package com.belmelia.android.action;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmelia.android.Klick;
import com.belmelia.android.R;
import com.belmelia.android.entity.GestureAction;
import com.belmelia.android.gui.ActionFragmentInfo;
import com.belmelia.android.gui.ActionFragmentInfo.ActionHelp;
import com.belmelia.android.gui.ResultActivity;
import com.belmelia.android.store.DataStore;

import java.lang.reflect.ParameterizedType;

/**
 * The settings screen of one action, hosted by ResultActivity for one gesture. The setting is
 * kept under the gesture's signature, where GestureDispatcher looks it up.
 */
public abstract class ActionFragment<S extends ActionSetting> extends Fragment {

	private S setting;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Subclasses must carry ActionHelp; without it, help is null and the next line throws
		// NullPointerException.
		ActionHelp help = getClass().getAnnotation(ActionHelp.class);
		View view = inflater.inflate(help.layout(), container, false);
		getActivity().setTitle(help.title());
		((TextView) getActivity().findViewById(R.id.text_content)).setText(help.text());
		return view;
	}

	@SuppressWarnings("unchecked")
	private Class<S> getSettingClass() {
		// Works only when the concrete fragment extends ActionFragment<SomeSetting> directly. For
		// example, FooFragment extends ActionFragment<FooSetting> yields FooSetting, whereas a
		// subclass of FooFragment would see FooFragment as its superclass.
		ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
		return (Class<S>) type.getActualTypeArguments()[0];
	}

	public DataStore<S> getDataAccessObject() {
		return Klick.getInstance().getStore(getSettingClass());
	}

	public GestureAction getGestureAction() {
		return ((ResultActivity) getActivity()).getGestureAction();
	}

	/**
	 * The setting stored under the gesture's signature, else a new one kept under it.
	 */
	public S getSetting() {
		if (setting == null) {
			String signature = getGestureAction().getSignature();
			setting = getDataAccessObject().get(signature);
			if (setting == null) {
				try {
					// The setting class needs a no-argument constructor that can be reached; any
					// reflection failure becomes an IllegalStateException.
					setting = getSettingClass().newInstance();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				// The new setting is only cached in the field here; onSettingDone is what stores
				// it.
				setting.setId(signature);
			}
		}
		return setting;
	}

	/**
	 * Throws InvalidSettingException, with the message to show, while the screen is incomplete.
	 */
	protected abstract void validateSetting();

	/**
	 * Lets the host run validateSetting.
	 */
	public final void checkSetting() {
		validateSetting();
	}

	/**
	 * Binds the gesture to this fragment's action and saves the setting. The host saves the
	 * GestureAction afterwards.
	 */
	public void onSettingDone() {
		// Stores the action's class name, which GestureListActivity later loads with
		// Class.forName.
		getGestureAction().setAction(getClass().getAnnotation(ActionFragmentInfo.class).action().getName());
		getDataAccessObject().save(getSetting());
	}
}
