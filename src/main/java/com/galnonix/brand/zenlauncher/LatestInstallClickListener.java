/*
 * Handles taps on the latest-installs list: it animates the tapped view, launches the item at that
 * position by its itemId, then passes the item's package name and a label to b.a.
 */
package com.galnonix.brand.zenlauncher;

import android.view.View;
import android.widget.AdapterView;

import com.c.a.b;
import com.galnonix.smartlauncher.common.ui.animation.ViewAnimationUtil;

class LatestInstallClickListener implements AdapterView.OnItemClickListener {
    final Launcher launcher;

    LatestInstallClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ViewAnimationUtil.animateClick(v);
        // position indexes latestInstalls directly, so the adapter must list those items in the
        // same order.
        launcher.launchItem(launcher.latestInstalls.get(position).itemId);
        b.a(launcher,"ClickLatestInstall",launcher.latestInstalls.get(position).componentName.getPackageName());
    }
}
