/*
 * Per-second polling loop started by MonitorService: while the service runs, it reads the
 * foreground package, extends or closes the current usage record, feeds usage to FavoriteManager
 * and broadcasts a favorite update when the ranking changed. All shared state lives in static
 * fields of MonitorService and FavoriteManager. The loop ends when onDestroy clears running and
 * interrupts the sleep, and the cleanup after it resets lastPackage, tickCounter and currentRecord
 * for the next start.
 */
package com.galnonix.brand.zenlauncher.favorite;

import android.content.Intent;

import com.galnonix.basecore.util.ForegroundAppDetector;
import com.galnonix.basecore.util.TimeUtil;
import com.galnonix.brand.zenlauncher.LauncherModel;
import com.galnonix.brand.zenlauncher.tips.TipsCounter;

class MonitorThread extends Thread
{
	final MonitorService service;
	MonitorThread(MonitorService service,String name)
	{
		super(name);
		this.service=service;
	}
	@Override
	public void run()
	{
		while(MonitorService.running)
		{
			// no monitoring while the model pauses it
			if(LauncherModel.monitorPaused)
			{
				// Closes the last candidate app's record and forgets it, so resuming starts a
				// fresh record. A record a tip interval already saved is updated and dropped.
				if(MonitorService.lastPackage!=null && FavoriteManager.findByPackage(MonitorService.lastPackage)!=null)
				{
					// A non-null pendingRecord means a tip interval already saved currentRecord,
					// so its end time is updated instead of a second record being added.
					if(MonitorService.pendingRecord!=null)
					{
						MonitorService.pendingRecord.endTime=TimeUtil.currentTime();
						LauncherModel.updateUsageRecord(MonitorService.appContext, MonitorService.pendingRecord);
						MonitorService.pendingRecord=null;
					}
					else
					{
						MonitorService.saveCurrentRecord();
					}
					MonitorService.lastPackage=null;
				}

				try
				{
					Thread.sleep(1000);
				}catch(InterruptedException e){
				}
				continue;
			}
			// With no foreground package known, the loop waits and retries without touching the
			// records or counters.
			String currentPackage=ForegroundAppDetector.getForegroundPackage(MonitorService.appContext);
			if(currentPackage==null) 
			{
				try
				{
					Thread.sleep(1000);
				}catch(final InterruptedException e){

				}	
				continue;
			}
			if(currentPackage!=null)
			{
				if(currentPackage.equals(MonitorService.lastPackage))
				{
					// Same app as last tick: one more tick of duration, about a second given the
					// sleep below.
					MonitorService.currentRecord.duration++;
				}
				else
				{
					// new application on the scene
					if(MonitorService.lastPackage!=null && FavoriteManager.findByPackage(MonitorService.lastPackage)!=null)
					{
						if(MonitorService.pendingRecord!=null)
						{
							MonitorService.pendingRecord.endTime=TimeUtil.currentTime();
							LauncherModel.updateUsageRecord(MonitorService.appContext, MonitorService.pendingRecord);
							MonitorService.pendingRecord=null;	
						}
						else
						{
							MonitorService.saveCurrentRecord();
						}
					}
					// The same record object is reused for the new app, with start time reset and
					// duration starting at 1.
					MonitorService.currentRecord.startTime=TimeUtil.currentTime();
					MonitorService.currentRecord.duration=1;
				}
				// Only candidate apps are counted: staying in one calls recordUsage, which ranks
				// up every 600 ticks, while switching into one counts a use at once.
				if(FavoriteManager.findByPackage(currentPackage)!=null)
				{
					if(currentPackage.equals(MonitorService.lastPackage))
					{
						this.service.recordUsage(currentPackage);
					}
					else
					{
						FavoriteManager.incrementUsage(currentPackage);
					}
				}
				MonitorService.lastPackage=currentPackage;
				// pendingUpdate is broadcast immediately, while intervalChanged is sent only when
				// tickCounter passes 1800, about every 1801 ticks.
				if(FavoriteManager.pendingUpdate)
				{
					Intent i=new Intent("com.zen.favorite.update");
					this.service.sendBroadcast(i);
					FavoriteManager.pendingUpdate=false;
				}
				if(MonitorService.tickCounter>1800)
				{
					MonitorService.tickCounter=0;
					if(FavoriteManager.intervalChanged)
					{
						// notify listeners to update the list
						Intent i=new Intent("com.zen.favorite.update");
						this.service.sendBroadcast(i);
						FavoriteManager.intervalChanged=false;
					}
				}
				try
				{
					Thread.sleep(1000);
				}catch(final InterruptedException e){
					// An interrupt skips the tick counters and goes back to the running check.
					continue;
				}
				MonitorService.tickCounter ++;
				// Both counters advance only after a full sleep on this path, not while paused or
				// while no package is found.
				TipsCounter.elapsedSeconds++;
			}
		}
		if(MonitorService.clearOnStart)
		{
			if(!LauncherModel.monitorPaused){
				if(MonitorService.lastPackage!=null && FavoriteManager.findByPackage(MonitorService.lastPackage)!=null){
					// The final record is closed with TimeUtil.exitTime rather than currentTime,
					// and only when monitoring was not paused.
					MonitorService.currentRecord.endTime=TimeUtil.exitTime();
					MonitorService.currentRecord.packageName=MonitorService.lastPackage;
					LauncherModel.addUsageRecord(MonitorService.appContext, MonitorService.currentRecord);
				}	
			}
			MonitorService.usageCounts.clear();
			MonitorService.clearOnStart=false;
		}
		MonitorService.lastPackage=null;

		MonitorService.tickCounter=0;
		// Clearing currentRecord leaves it to the next onCreate to make a new one.
		MonitorService.currentRecord=null;
	}
}
