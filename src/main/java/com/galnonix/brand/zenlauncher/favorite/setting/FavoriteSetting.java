/*
 * An activity plus static helpers around the favorite_setting preferences file. Other code can
 * read isHideAll and isSupported without opening the screen. startForResult opens it, and each
 * toggle change saves hide_all, marks the result RESULT_OK and sends an update broadcast.
 */
package com.galnonix.brand.zenlauncher.favorite.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.galnonix.brand.zenlauncher.AppUtil;
import com.galnonix.brand.zenlauncher.R;
import com.galnonix.smartlauncher.common.BaseActivity;

/**
 * Favorites settings: one "hide all" toggle. When on, the launcher shows no favorites grid.
 */
public class FavoriteSetting extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	private static SharedPreferences getPrefs()
	{
		return AppUtil.getInstance().getAppContext().getSharedPreferences("favorite_setting", Context.MODE_PRIVATE);
	}

	/** Usage stats, which the favorites ranking reads, exist from Lollipop on. */
	public static boolean isSupported()
	{
		// LOLLIPOP is API level 21, so this is false on anything older.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean isHideAll()
	{
		// False until the toggle has been switched at least once.
		return getPrefs().getBoolean("hide_all", false);
	}

	public static void startForResult(Activity activity, int requestCode)
	{
		activity.startActivityForResult(new Intent(activity, FavoriteSetting.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_setting);
		findViewById(R.id.back_frame).setOnClickListener(this);
		CompoundButton toggle = (CompoundButton) findViewById(R.id.favorite_setting_hide_all);
		// Setting the checked state before attaching the listener keeps this initial sync from
		// saving or broadcasting anything.
		toggle.setChecked(isHideAll());
		toggle.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		getPrefs().edit().putBoolean("hide_all", isChecked).apply();
		// Leaving by back without touching the toggle returns the default RESULT_CANCELED; one
		// change is enough for RESULT_OK, even if the toggle is switched back.
		setResult(RESULT_OK);
		// the launcher rebinds its favorites on this broadcast
		sendBroadcast(new Intent("com.zen.favorite.update"));
	}

	@Override
	public void onClick(View v)
	{
		finish();
	}
}
