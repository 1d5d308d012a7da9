/*
 * Each click only hides the launcher's overlay by passing false to setOverlayVisible, whatever
 * view was clicked.
 */
package com.galnonix.brand.zenlauncher;

import android.view.View;

class ToggleOverlayClickListener implements View.OnClickListener {
    final Launcher launcher;

    ToggleOverlayClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        launcher.setOverlayVisible(false);
    }
}
