/*
 * Picker that lists every activity answering the launcher intent, drawing each with its own icon
 * and label. A tap returns RESULT_OK with three string extras: the package, the visible label and
 * the activity class name. Leaving with back gives the activity's default canceled result, with no
 * data.
 */
package com.belmelia.android.gui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmelia.android.R;

import java.util.List;

/**
 * Lists the launcher activities of the installed apps. A tap returns the chosen one's package,
 * label and activity class.
 */
public class ApplicationListActivity extends Activity implements AdapterView.OnItemClickListener {

	private PackageManager pm;
	private ArrayAdapter<ResolveInfo> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_list);
		// Kept in a field because getView and onItemClick both use it to load icons and labels.
		pm = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Flag 0 asks for no extra details; the rows keep the order the PackageManager returns.
		List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
		adapter = new ArrayAdapter<ResolveInfo>(this, R.layout.app_list_item, apps) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row when one is offered.
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.app_list_item, parent, false);
				ResolveInfo info = getItem(position);
				((ImageView) convertView.findViewById(R.id.image)).setImageDrawable(info.loadIcon(pm));
				((TextView) convertView.findViewById(R.id.title)).setText(info.loadLabel(pm));
				return convertView;
			}
		};
		ListView list = (ListView) findViewById(R.id.listView);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ResolveInfo info = adapter.getItem(position);
		Intent data = new Intent();
		// The caller must read the extras by these exact key names.
		data.putExtra("param-application-pname", info.activityInfo.packageName);
		// The label is loaded again and turned into a plain String, so the extra holds plain text
		// even if the label is a styled CharSequence.
		data.putExtra("param-application-name", info.loadLabel(pm).toString());
		data.putExtra("param-activity-class", info.activityInfo.name);
		setResult(RESULT_OK, data);
		finish();
	}
}
