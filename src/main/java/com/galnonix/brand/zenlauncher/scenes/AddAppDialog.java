/*
 * Builds a one-shot list dialog over a snapshot of the launcher's apps, taken in the constructor,
 * skipping any whose package Launcher.isIgnoredPackage rejects. Tapping a row passes that app to
 * launcher.dock.add.
 */
package com.galnonix.brand.zenlauncher.scenes;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galnonix.brand.zenlauncher.Launcher;
import com.galnonix.brand.zenlauncher.R;
import com.galnonix.brand.zenlauncher.model.FavoriteApp;

import java.util.ArrayList;

/**
 * Lists the apps not in the dock; the one tapped is added to the dock.
 */
public class AddAppDialog implements DialogInterface.OnClickListener {
    private final Launcher launcher;
    private final ArrayList<FavoriteApp> items = new ArrayList<FavoriteApp>();

    public AddAppDialog(Launcher launcher) {
        this.launcher = launcher;
        for (FavoriteApp app : launcher.apps) {
            if (!Launcher.isIgnoredPackage(app.componentName.getPackageName())) {
                items.add(app);
            }
        }
    }

    public void show() {
        // titles[i] is the title of items[i], so the index the dialog reports to onClick picks the
        // matching app. Apps added after construction are absent, and with no items the dialog
        // shows only its title.
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).title;
        }
        new AlertDialog.Builder(launcher).setTitle(R.string.menu_add_app).setItems(titles, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        launcher.dock.add(items.get(which));
    }
}
