/*
 * Orders favorite apps newest install first: install times 200 and 100 compare as -1, so 200 sorts
 * first; equal times return 0.
 */
package com.galnonix.brand.zenlauncher;

import com.galnonix.brand.zenlauncher.model.FavoriteApp;

import java.util.Comparator;

class ItemOrderComparator implements Comparator<FavoriteApp> {
    final Launcher launcher;

    ItemOrderComparator(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public int compare(FavoriteApp lhs,
                       FavoriteApp rhs) {
        if(lhs.installTime > rhs.installTime) {
            return -1;
        }
        else if(lhs.installTime < rhs.installTime) {
            return 1;
        }

        return 0;
    }
}
