package com.galnonix.brand.zenlauncher.favorite;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

import com.galnonix.basecore.util.TimeUtil;
import com.galnonix.brand.zenlauncher.AppUtil;
import com.galnonix.brand.zenlauncher.LauncherModel;
import com.galnonix.brand.zenlauncher.config.AppConfig;
import com.galnonix.brand.zenlauncher.model.UsageRecord;
import com.galnonix.brand.zenlauncher.prefs.LauncherPrefs;

import java.util.HashMap;

/**
 * Background service used to monitor application switching and build ranking of most used launcher apps <br/>
 * <br/>
 * This is also the starting point for the tips notification countdown
 */
public class MonitorService extends Service 
{
	static String logTag="MonitorService";
	static int tickCounter=0;
	static boolean running;
	static String lastPackage=null;
	static Context appContext;
	/**
	 * Counted in monitor ticks, about one per second; set to 300 in debug builds.
	 */
	private static int tipIntervalSeconds=1800;//1800=30 minutes
	public static HashMap<String, Long> usageCounts=new HashMap<String, Long>();
	public static boolean clearOnStart=false;
	static UsageRecord currentRecord;
	public static boolean usageRecorded=false;
	static UsageRecord pendingRecord=null;
	public static boolean tipsEnabled=false;
	public static boolean debugMode=false;

	/**
	 * 3000*1000 ms is 50 minutes; maxUsageAge below is 10,800,000 ms, three hours.
	 */
	public static long flushIntervalMillis=3000*1000;
	private long maxUsageAge=3*60*60*1000;
	private int maxNotifications=4;
	public static long baseTime = 0;
	public static int sessionLimit=0;/** Set by settings **/
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	private MonitorThread monitorThread;
	
	/**
	 * Precondition: currentRecord is non-null; onCreate creates it and the monitor thread sets it
	 * to null on exit.
	 */
	public static void saveCurrentRecord()
	{
		currentRecord.endTime=TimeUtil.currentTime();
		currentRecord.packageName=lastPackage;
		LauncherModel.addUsageRecord(appContext, currentRecord);
	}

	/**
	 * Save usage record and save to disk
	 * @param packageName
	 */
	public void recordUsage(String packageName)
	{
		// Called once per tick while the same candidate app stays in front. Counts carry across
		// app switches and clear only through clearOnStart. A first sighting stores 1 without
		// ranking.
		if(usageCounts.containsKey(packageName))
		{
			long count=usageCounts.get(packageName) + 1;
			if(count % 600==0){//every 600 ticks count as one more use in the ranking
				FavoriteManager.incrementUsage(packageName);
			}
			usageCounts.put(packageName, count);
			//notify every 30 minutes
			if(count % tipIntervalSeconds==0)
			{
				//commit current usage record and save a new one
				if(pendingRecord==null)
				{
					// The first interval saves the open record and keeps it as pending; later
					// intervals only move its end time. The thread drops it on the next app
					// switch.
					saveCurrentRecord();
					pendingRecord=currentRecord;
				}
				else{
					pendingRecord.endTime=TimeUtil.currentTime();
					LauncherModel.updateUsageRecord(appContext, pendingRecord);
				}
				Intent tipIntent = new Intent("com.zen.tips.app");
				Bundle bundle=new Bundle();
				bundle.putString("name", packageName);
				bundle.putLong("time", count);
				tipIntent.putExtras(bundle);
				sendBroadcast(tipIntent);
			}
		}
		else
		{
			usageCounts.put(packageName, 1L);
		}
	}
	
	@Override
	public IBinder onBind(Intent intent){
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onCreate()
	{
		/**
		 * We create a foreground, will make it harder for OS to kill us
		 */
		super.onCreate();
		
		// startForeground requires a non-zero notification id.
		startForeground(410401, new Notification());
		
		WallpaperMonitorService.start(this);
		
		baseTime = LauncherPrefs.getBaseTime();
		sessionLimit = LauncherPrefs.getSessionLimit();
		if(AppConfig.debug){
			tipIntervalSeconds=300;
		}
		
		// Must be set before the thread starts, or its loop exits at once.
		MonitorService.running=true;
		MonitorService.currentRecord=new UsageRecord();
		MonitorService.appContext=AppUtil.getInstance().getAppContext();
		if(MonitorService.clearOnStart){
			MonitorService.usageCounts.clear();
			MonitorService.clearOnStart=false;
		}
		// register connectivity change listener
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(connectivityReceiver, intentFilter);

		monitorThread = new MonitorThread(this,"MonitorService thread");
		monitorThread.start();
	}

	@Override
	public void onDestroy()
	{
		if (connectivityReceiver != null)
		{
			unregisterReceiver(connectivityReceiver);
		}
		this.stopForeground(true);
		super.onDestroy();
		// The interrupt cuts the monitor thread's sleep short; it has ended, and cleared its state,
		// before a new onCreate can start the next one.
		MonitorService.running=false;
		monitorThread.interrupt();
		try
		{
			monitorThread.join();
		}catch(InterruptedException e){
		}
	}
}
