/*
 * Screen reached from GestureListActivity with the gesture's signature as an extra. It lists
 * Klick.ACTIONS using each class's ActionInfo icon and title. Choosing an action without a
 * settings screen saves the GestureAction and a default setting straight away. Choosing one with a
 * screen passes the signature and the fragment class name to ResultActivity, which completes the
 * binding. Either way the chooser closes.
 */
package com.belmelia.android.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmelia.android.Klick;
import com.belmelia.android.R;
import com.belmelia.android.action.ActionSetting;
import com.belmelia.android.action.NoFragment;
import com.belmelia.android.entity.GestureAction;
import com.belmelia.android.gui.ActionFragmentInfo.ActionInfo;

import java.lang.reflect.ParameterizedType;

/**
 * Lists the actions for one gesture. An action without a settings screen is bound at once;
 * otherwise its fragment opens in ResultActivity.
 */
public class ActionChooserActivity extends Activity implements AdapterView.OnItemClickListener {

	private String signature;
	private ArrayAdapter<Class<?>> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_action_chooser);
		signature = getIntent().getStringExtra(ResultActivity.EXTRA_SIGNATURE);
		// The list items are the action classes themselves, and each must carry ActionInfo or
		// getView throws.
		adapter = new ArrayAdapter<Class<?>>(this, R.layout.app_list_item, Klick.ACTIONS) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row when one is offered and inflates only otherwise.
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.app_list_item, parent, false);
				ActionInfo info = getItem(position).getAnnotation(ActionInfo.class);
				((ImageView) convertView.findViewById(R.id.image)).setImageResource(info.icon());
				((TextView) convertView.findViewById(R.id.title)).setText(info.title());
				return convertView;
			}
		};
		ListView list = (ListView) findViewById(R.id.listView);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Class<?> action = adapter.getItem(position);
		Class<?> fragment = action.getAnnotation(ActionInfo.class).fragment();
		if (fragment == NoFragment.class) {
			// A fresh object, so its action description is left null.
			GestureAction gestureAction = new GestureAction(signature);
			gestureAction.setAction(action.getName());
			Klick.getInstance().getStore(GestureAction.class).save(gestureAction);
			// The setting type is the type argument of the action's superclass, e.g. Action<FooSetting>.
			ParameterizedType type = (ParameterizedType) action.getGenericSuperclass();
			// Requires the action to extend Action<S> directly; asSubclass throws
			// ClassCastException if the type argument is not an ActionSetting.
			saveSetting(((Class<?>) type.getActualTypeArguments()[0]).asSubclass(ActionSetting.class));
		} else {
			Intent intent = new Intent(this, ResultActivity.class);
			intent.putExtra(ResultActivity.EXTRA_SIGNATURE, signature);
			intent.putExtra(ResultActivity.EXTRA_FRAGMENT, fragment.getName());
			startActivity(intent);
		}
		// Finishing in both branches keeps the chooser off the back stack, so going back from
		// ResultActivity returns to the gesture list.
		finish();
	}

	/**
	 * Saves a new setting kept under the gesture's signature.
	 */
	private <S extends ActionSetting> void saveSetting(Class<S> settingClass) {
		S setting;
		try {
			// Setting classes need a no-argument constructor that can be reached; a failure
			// becomes an IllegalStateException.
			setting = settingClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		setting.setId(signature);
		Klick.getInstance().getStore(settingClass).save(setting);
	}
}
