package com.galnonix.brand.zenlauncher.favorite;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.galnonix.brand.zenlauncher.Launcher;
import com.galnonix.brand.zenlauncher.LauncherModel;
import com.galnonix.brand.zenlauncher.model.FavoriteApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the usage ranking of launcher apps <br/>
 * Methods are available to rate launched application <br/>
 */
public class FavoriteManager
{
	/**
	 * List of most used apps
	 */
	public static ArrayList<FavoriteApp> favorites = new ArrayList<FavoriteApp>();
	/** Applications that can be ranked **/
	public static ArrayList<FavoriteApp> candidates = new ArrayList<FavoriteApp>();
	public static boolean intervalChanged = false;
	public static boolean pendingUpdate = false;
	/**
	 * Searches candidates, not favorites; returns the first match or null.
	 */
	public static FavoriteApp findByPackage(String packageName)
	{
		FavoriteApp result = null;
		for (FavoriteApp favoriteApp : candidates)
		{
			if (favoriteApp.componentName.getPackageName().equals(packageName))
			{
				result = favoriteApp;
				break;
			}
		}
		return result;
	}

	/**
	 * Reset favorite list
	 */
	public static void clearFavorites()
	{
		FavoriteManager.favorites.clear();
		FavoriteManager.intervalChanged = false;
		FavoriteManager.pendingUpdate = false;
	}

	public static void pruneUnlaunchable(Context context)
	{
		final PackageManager pm = context.getPackageManager();
		// get a list of all home screen activities
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_HOME);

		List<ResolveInfo> homeApps = pm.queryIntentActivities(mainIntent, 0);

		// drop home apps from the candidates
		if (homeApps != null && !homeApps.isEmpty())
		{
			for (int i = 0; i < homeApps.size(); i++)
			{
				ResolveInfo ri = homeApps.get(i);
				if (ri.activityInfo != null)
				{
					FavoriteApp homeApp = FavoriteManager.findByPackage(ri.activityInfo.applicationInfo.packageName);
					if (homeApp != null)
					{
						candidates.remove(homeApp);
					}
				}
			}

			// The iterators remove in place, so every excluded and every ignored package is dropped.
			for (Iterator<FavoriteApp> it = candidates.iterator(); it.hasNext();)
			{
				FavoriteApp a = it.next();
				if (a.componentName.getPackageName() != null && Launcher.isExcludedPackage(a.componentName.getPackageName()))
				{
					it.remove();
				}
			}

			for (Iterator<FavoriteApp> it = candidates.iterator(); it.hasNext();)
			{
				FavoriteApp a = it.next();
				if (a.componentName.getPackageName() != null && Launcher.isIgnoredPackage(a.componentName.getPackageName()))
				{
					it.remove();
				}
			}
		}
	}

	/**
	 * Unsorted add
	 * 
	 * @param favoriteApp
	 */
	public static void addFavorite(FavoriteApp favoriteApp)
	{
		// A package already in favorites is not added twice; new entries are appended unsorted.
		final FavoriteApp existing = findFavorite(favoriteApp.componentName.getPackageName());
		if (existing == null)
		{
			FavoriteManager.favorites.add(favoriteApp);
		}
	}

	/**
	 * Remove list of apps from favorites
	 * 
	 * @param list
	 */
	public static void removeFavorites(ArrayList<String> list)
	{
		for (String pkg : list)
		{
			// The lookup runs over candidates, but that same object is removed from favorites.
			FavoriteApp existing = FavoriteManager.findByPackage(pkg);
			if (existing != null)
			{
				FavoriteManager.favorites.remove(existing);
			}
		}
	}

	/**
	 * Reduce counts by three
	 */
	public static void decayCounts()
	{
		// With 5 entries min is 6, so index 0 stays at least 6 and index 4 at least 2. With 20
		// entries min is 17, index 15 stays at least 2 and indices 16 onward at least 1.
		int listLength = FavoriteManager.favorites.size();
		int slots = 16;//How many app ranking slots
		int min = slots < listLength ? slots + 1 : listLength + 1;
		for (int i = 0; i < listLength; i++)
		{
			FavoriteApp favoriteApp = FavoriteManager.favorites.get(i);
			favoriteApp.count -= 3;
			if (i < slots)
			{
				if (favoriteApp.count < min - i)
				{
					favoriteApp.count = min - i;
				}
			}
			else
			{
				if (favoriteApp.count < 1)
				{
					favoriteApp.count = 1;
				}
			}
		}
	}

	/**
	 * Write favorites to disk
	 * 
	 * @param context
	 */
	public static void saveFavorites(Context context)
	{
		// Saves candidates, not only favorites, dropping any with a count of zero or less.
		ArrayList<FavoriteApp> nonZeroList = new ArrayList<FavoriteApp>();
		for (FavoriteApp fav : FavoriteManager.candidates)
		{
			if (fav.count > 0)
			{
				nonZeroList.add(fav);
			}
		}
		LauncherModel.saveFavorites(context, nonZeroList);
	}

	/**
	 * Remove app from favorites
	 * 
	 * @param fav
	 */
	public static void removeFavorite(FavoriteApp fav)
	{
		FavoriteManager.favorites.remove(fav);
	}

	/**
	 * Count one more use of the application<br/>
	 * 
	 * @param packageName
	 */
	public static void incrementUsage(String packageName)
	{
		FavoriteApp usage = findFavorite(packageName);
		if (usage == null)
		{
			// check for this app in candidates and update appropriately
			FavoriteApp sourceUsage = FavoriteManager.findByPackage(packageName);
			if (sourceUsage != null)
			{
				// rank up from candidates
				sourceUsage.count++;
				// An update is flagged only while fewer than 16 slots are filled; the app is
				// appended either way.
				if (FavoriteManager.favorites.size() < 16)
				{
					pendingUpdate = true;
				}
				FavoriteManager.favorites.add(sourceUsage);
			}
		}
		else
		{
			usage.count++;
			// An update is flagged when an app past the 16th slot outscores it; intervalChanged is
			// set on every increment.
			if (hasOverflowChanged())
			{
				pendingUpdate = true;
			}
			intervalChanged = true;
		}
	}

	/**
	 * Sort most used to least
	 */
	public static void sortFavorites()
	{
		Collections.sort(FavoriteManager.favorites, new FavoriteComparator());
	}

	public static boolean promoteFavorite(String packageName)
	{
		boolean result = false;
		FavoriteApp a = FavoriteManager.findByPackage(packageName);
		// Only candidates with a positive count are promoted; an existing favorite still returns
		// true.
		if (a != null && a.count > 0)
		{
			FavoriteManager.addFavorite(a);
			result = true;
		}

		return result;
	}

	private static FavoriteApp findFavorite(String packageName)
	{
		FavoriteApp result = null;
		for (FavoriteApp favoriteApp : FavoriteManager.favorites)
		{
			if (favoriteApp.componentName.getPackageName().equals(packageName))
			{
				result = favoriteApp;
				break;
			}
		}
		return result;
	}

	private static boolean hasOverflowChanged()
	{
		boolean overflowed = false;
		int size = FavoriteManager.favorites.size();
		if (size > 16)
		{
			for (int i = 16; i < size; i++)
			{
				// Index 15 is the last of the 16 ranking slots.
				if (FavoriteManager.favorites.get(i).count > favorites.get(15).count)
				{
					overflowed = true;
					break;
				}
			}
		}
		return overflowed;
	}
}
