/*
 * Orders FavoriteApp objects by count, highest first, so sorting puts the most used app at the
 * front; equal counts compare as 0.
 */
package com.galnonix.brand.zenlauncher.favorite;

import com.galnonix.brand.zenlauncher.model.FavoriteApp;

import java.util.Comparator;

public class FavoriteComparator implements Comparator
{
	public int compareByCount(FavoriteApp a, FavoriteApp b)
	{
		return a.count > b.count ? -1 : a.count < b.count ? 1 : 0;
	}

	@Override
	public int compare(Object lhs, Object rhs)
	{
		return compareByCount((FavoriteApp) lhs, (FavoriteApp) rhs);
	}
}
