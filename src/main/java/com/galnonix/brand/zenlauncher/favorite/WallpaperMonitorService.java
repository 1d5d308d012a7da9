/*
 * A started, unbound service whose only job is holding a wallpaper-change receiver. start calls
 * startService, onCreate registers the receiver and onDestroy unregisters it, so the receiver
 * lives as long as the service.
 */
package com.galnonix.brand.zenlauncher.favorite;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.galnonix.brand.zenlauncher.Launcher;

/**
 * Refreshes the favorite scene's background whenever the system wallpaper changes.
 */
public class WallpaperMonitorService extends Service
{
	private BroadcastReceiver wallpaperReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Launcher.getInstance().getRootLayout().refreshBackground();
		}
	};

	public static void start(Context context)
	{
		// Further start calls reach the running instance without a second onCreate, so the
		// receiver is not registered twice.
		context.startService(new Intent(context, WallpaperMonitorService.class));
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
	}

	@Override
	public void onDestroy()
	{
		unregisterReceiver(wallpaperReceiver);
		super.onDestroy();
	}
}
