/*
 * Shows the smart reminder settings. The switch shows the LauncherPrefs flag and writes each
 * change straight back. The list sums the usage records per package and shows each app's label
 * with its total in minutes. The back frame is the only view given this click listener, so any
 * click finishes the screen.
 */
package com.galnonix.brand.zenlauncher.tips;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.galnonix.brand.zenlauncher.LauncherModel;
import com.galnonix.brand.zenlauncher.R;
import com.galnonix.brand.zenlauncher.model.UsageRecord;
import com.galnonix.brand.zenlauncher.prefs.LauncherPrefs;
import com.galnonix.smartlauncher.common.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Smart reminder settings: the on/off switch and, per recorded app, its total time in front.
 */
public class TipsSetting extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tips_setting);
		findViewById(R.id.back_frame).setOnClickListener(this);
		CompoundButton toggle = (CompoundButton) findViewById(R.id.tips_setting_switch);
		// Checked before the listener is attached, so showing the saved state does not write it
		// back.
		toggle.setChecked(LauncherPrefs.isSmartReminderOn());
		toggle.setOnCheckedChangeListener(this);

		// durations are monitor ticks, about one a second
		LinkedHashMap<String, Long> totals = new LinkedHashMap<String, Long>();
		// LinkedHashMap keeps the packages in the order their first record appears.
		for (UsageRecord record : LauncherModel.getUsageRecords(this)) {
			Long total = totals.get(record.packageName);
			// Example: records of 120 and 45 for one package sum to 165.
			totals.put(record.packageName, (total == null ? 0 : total) + record.duration);
		}
		PackageManager pm = getPackageManager();
		ArrayList<String> lines = new ArrayList<String>();
		for (Map.Entry<String, Long> entry : totals.entrySet()) {
			String name = entry.getKey();
			try {
				// A package with no installed app throws here, and the catch keeps the package
				// name as the line's text.
				name = pm.getApplicationLabel(pm.getApplicationInfo(name, 0)).toString();
			} catch (PackageManager.NameNotFoundException e) {
			}
			// Integer division truncates: 165 ticks show as 2 minutes, and anything under 60 shows
			// as 0.
			lines.add(name + "  " + getString(R.string.tips_minutes, entry.getValue() / 60));
		}
		((ListView) findViewById(R.id.tips_usage_list)).setAdapter(
				new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		LauncherPrefs.setSmartReminderOn(isChecked);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
