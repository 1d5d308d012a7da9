/*
 * Drives the launcher's popup menu rows by touch. Pressing a row tints it with the light
 * background color. Releasing it clears the tint, runs the action for that row's id, then
 * dismisses the menu window and drops it. Several actions also clear a "menu used" preference flag
 * and pass an event label to b.a.
 */
package com.galnonix.brand.zenlauncher;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.c.a.b;
import com.galnonix.brand.zenlauncher.prefs.LauncherPrefs;
import com.galnonix.brand.zenlauncher.scenes.AddAppDialog;
import com.galnonix.brand.zenlauncher.settings.AboutActivity;

class MenuTouchListener implements View.OnTouchListener {
    final Launcher launcher;

    MenuTouchListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        // Only down and up are handled; other actions such as move fall through and just return
        // true.
        if(action == MotionEvent.ACTION_DOWN) {
            v.setBackgroundColor(launcher.getResources().getColor(R.color.background_color_light));
        }
        else if(action == MotionEvent.ACTION_UP) {
            v.setBackgroundColor(Color.TRANSPARENT);

            switch(v.getId()) {
                case R.id.menu_add_app:
                    // The add-app dialog opens only when the dock has room and a search bar
                    // exists; otherwise the release still closes the menu below.
                    if(!launcher.dock.isDockFull() && launcher.searchBar != null) {
                        launcher.addAppDialog = new AddAppDialog(launcher);
                        launcher.addAppDialog.show();
                        b.a(launcher,"InMenuClickAddApp");
                    }

                    break;
                case R.id.menu_home_settings:
                    launcher.openWallpapers();
                    LauncherPrefs.setWallpaperMenuUsed(false);
                    b.a(launcher,"InMenuClickSetWallpaper");
                    break;
                case R.id.menu_more_settings:
                    LauncherPrefs.setZenSettingsMenuUsed(false);
                    launcher.openZenSettings();
                    b.a(launcher,"InMenuClickZenSettings");
                    b.a(launcher,"Clickintonanosetting");
                    break;
                case R.id.menu_sys_settings:
                    launcher.openSystemSettings();
                    b.a(launcher,"InMenuClickSystemSettings");
                    break;
                case R.id.menu_about:
                    LauncherPrefs.setAboutMenuUsed(false);
                    // The About screen intent is built from the application context.
                    launcher.openIntent(AboutActivity.newIntent(launcher
                            .getApplicationContext()));
                    break;
                case R.id.menu_smart_reminders:
                    launcher.openSmartReminder();
                    LauncherPrefs.setSmartReminderMenuUsed(false);
                    b.a(launcher,"InMenuClickSmartReminder");
                    break;
            }

            // This runs on every release, including ids that match no case. menuWindow is
            // dismissed without a null check, so it must be set while rows can be released.
            launcher.menuWindow.dismiss();
            launcher.menuWindow = null;
        }

        // Returning true consumes every touch event, so the row's own click handling never
        // receives them.
        return true;
    }
}
