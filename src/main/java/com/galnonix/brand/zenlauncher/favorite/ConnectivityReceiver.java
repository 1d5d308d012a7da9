/*
 * On each connectivity broadcast, compares current availability with the last state seen. Only on
 * a change from unavailable to available does it request hot words, on a new thread.
 */
package com.galnonix.brand.zenlauncher.favorite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnonix.basecore.net.NetWorkHelper;
import com.galnonix.brand.zenlauncher.config.AppConfig;
import com.galnonix.brand.zenlauncher.searchbar.HotWordsManager;

/**
 * Asks for hot words again when a network comes back.
 */
class ConnectivityReceiver extends BroadcastReceiver
{
	final MonitorService service;
	/**
	 * Starts true, so a first broadcast that finds the network up requests nothing; broadcasts
	 * reporting down, then up, trigger one request.
	 */
	private boolean connected = true;

	ConnectivityReceiver(MonitorService service)
	{
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		boolean available = NetWorkHelper.isNetworkAvailable(context);
		if (available && !connected)
		{
			// A separate thread keeps the network request off the main thread, where onReceive
			// runs.
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					HotWordsManager.requestHotWords(AppConfig.hotWordsServerUrl + "/get_keywords/geo_getcitywords.php", "hotspot");
				}
			}).start();
		}
		connected = available;
	}
}
