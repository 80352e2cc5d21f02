/*
 * Settings screen for choosing which app a gesture opens. Any of four clickable views starts
 * ApplicationListActivity with request code 5. The hosting ResultActivity, registered for that
 * code in onCreate, hands the result to onResult, which copies the picked package, label and class
 * into the shared OpenAppSetting and refreshes the icon and name preview. onStart redraws that
 * preview from the stored setting, validateSetting rejects the setting while the name view is
 * empty, and onSettingDone publishes the label and saves the setting.
 */
package com.belmelia.android.action.open;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmelia.android.R;
import com.belmelia.android.action.ActionFragment;
import com.belmelia.android.action.InvalidSettingException;
import com.belmelia.android.gui.ActivityResultCallback;
import com.belmelia.android.gui.ApplicationListActivity;
import com.belmelia.android.gui.ResultActivity;
import com.belmelia.android.gui.ActionFragmentInfo;
import com.belmelia.android.gui.ActionFragmentInfo.ActionHelp;

import java.util.List;

@ActionFragmentInfo(action = OpenAppAction.class)
@ActionHelp(layout = R.layout.fragment_action_open_app, title = R.string.label_action_password, text = R.string.label_action_description_open_app)
public class OpenAppFragment extends ActionFragment<OpenAppSetting> implements View.OnClickListener, ActivityResultCallback {

	/**
	 * Assigned in onCreateView and read by onStart, onResult and validateSetting, which all rely
	 * on the view already existing.
	 */
	private ImageView btnAppChooser;
	private ImageView icoAppIcon;
	private TextView txtAppName;

	@Override
	public void onClick(View v) {
		// app icon or app name or app selector
		final FragmentActivity activity = getActivity();
		Intent intent = new Intent(activity, ApplicationListActivity.class);
		// The request code 5 must stay equal to the one registered in onCreate, or the chooser's
		// result never reaches onResult.
		activity.startActivityForResult(intent, 5);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration happens here so it is in place before any click can open the chooser; the
		// cast throws ClassCastException if the host is not a ResultActivity.
		super.onCreate(savedInstanceState);
		((ResultActivity) getActivity()).setResultCallback(5, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		icoAppIcon = (ImageView) view.findViewById(R.id.ico_app_icon);
		icoAppIcon.setOnClickListener(this);
		txtAppName = (TextView) view.findViewById(R.id.txt_app_name);
		txtAppName.setOnClickListener(this);
		btnAppChooser = (ImageView) view.findViewById(R.id.btn_app_chooser);
		btnAppChooser.setOnClickListener(this);
		// One more view, looked up by a raw resource id, also opens the chooser.
		view.findViewById(2131492922).setOnClickListener(this);

		return view;
	}

	@Override
	public void onResult(int resultCode, Intent data) {
		// A cancelled pick leaves both the setting and the preview untouched.
		if (Activity.RESULT_OK == resultCode) {
			// Bundle.getString returns null for a missing key, so an absent class name is stored
			// as null and later makes the action use openApp.
			String packageName = data.getExtras().getString("param-application-pname");
			String packageLabel = data.getExtras().getString("param-application-name");
			String className = data.getExtras().getString("param-activity-class");

			// The setting is updated before the preview lookup, so it keeps the new pick even if
			// that lookup fails.
			OpenAppSetting setting = getSetting();
			setting.setPackageName(packageName);
			setting.setPackageLabel(packageLabel);
			setting.setClassName(className);

			// Any failure in the lookup is silently ignored. The preview then keeps its previous
			// icon and name, and validateSetting judges that old name.
			try {
				final Activity activity = getActivity();
				PackageManager packageManager = activity.getPackageManager();

				Intent intent = new Intent(Intent.ACTION_MAIN, null);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setPackage(packageName);
				// setClassName pins the query to one component, so the list holds that activity or
				// is empty when it is not a launcher activity.
				intent.setClassName(packageName, className);
				List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
				if (!resolveInfoList.isEmpty()) {
					ResolveInfo resolveInfo = resolveInfoList.get(0);
					icoAppIcon.setImageDrawable(resolveInfo.activityInfo.loadIcon(packageManager));
					txtAppName.setText(packageLabel);
				}
			} catch (Exception e) {}
		}
	}

	@Override
	public void onSettingDone() {
		super.onSettingDone();

		OpenAppSetting setting = getSetting();
		// The stored label, not the text shown in the name view, becomes the gesture's action
		// description.
		getGestureAction().setActionDescription(setting.getPackageLabel());
		getDataAccessObject().save(setting);
	}

	@Override
	public void onStart() {
		super.onStart();

		OpenAppSetting setting = getSetting();
		String packageName = setting.getPackageName();
		String className = setting.getClassName();

		// With no stored package the preview is left exactly as the layout created it.
		if (!TextUtils.isEmpty(packageName)) {
			Drawable drawable;
			CharSequence label;
			PackageManager packageManager = getActivity().getPackageManager();

			// Without a class name the app's own label and icon are shown. With one, the specific
			// activity's label and icon are shown, matching the target OpenAppAction will launch.
			if (TextUtils.isEmpty(className)) {
				ApplicationInfo applicationInfo;
				try {
					applicationInfo = packageManager.getApplicationInfo(packageName, 0);
					label = packageManager.getApplicationLabel(applicationInfo);
					drawable = packageManager.getApplicationIcon(applicationInfo);
				} catch (PackageManager.NameNotFoundException e) {
					// An uninstalled package leaves the preview unchanged instead of failing.
					return;
				}
			} else {
				Intent intent = new Intent(Intent.ACTION_MAIN, null);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setPackage(packageName);
				intent.setClassName(packageName, className);
				List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
				if (null != resolveInfoList && !resolveInfoList.isEmpty()) {
					ResolveInfo resolveInfo = resolveInfoList.get(0);
					drawable = resolveInfo.activityInfo.loadIcon(packageManager);
					label = resolveInfo.activityInfo.loadLabel(packageManager);
				} else {
					// An activity that no longer resolves leaves the preview unchanged.
					return;
				}
			}
			icoAppIcon.setImageDrawable(drawable);
			txtAppName.setText(label);
		}
	}

	@Override
	protected void validateSetting() {
		// Validation reads the displayed name, not the setting, so it passes once onStart or
		// onResult has written a non-empty name.
		if (txtAppName.getText().length() <= 0) {
			final String message = getString(R.string.message_empty_app_name);
			throw new InvalidSettingException(message);
		}
	}

}
