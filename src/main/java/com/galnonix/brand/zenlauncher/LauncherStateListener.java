/*
 * Applies a state picked in the state dialog: value 0 or 1 moves the launcher to state 1 or 2,
 * then the dialog is hidden and launcherState is saved. Any other value changes nothing, but the
 * dialog is still hidden and the current state saved again.
 */
package com.galnonix.brand.zenlauncher;

import com.galnonix.brand.zenlauncher.prefs.LauncherSettings;
import com.galnonix.smartlauncher.common.ui.state.ProgressTaskState;
import com.galnonix.smartlauncher.common.ui.state.StateListener;

class LauncherStateListener implements StateListener {
    final Launcher launcher;

    LauncherStateListener(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onStateChanged(
            final ProgressTaskState state,
            final int type,
            final int value) {

        // value 0 selects launcher state 1, value 1 selects launcher state 2
        switch(value) {
            case 0:
                // Entering state 1 clears the workspace store and the dock showing it first.
                launcher.workspaceStore.clear();
                launcher.dock.refresh();
                launcher.launcherState = 1;
                break;
            case 1:
                // Before the new state is recorded, state 2 shows the overlay and sets
                // stageTwoReady.
                launcher.setOverlayVisible(true);
                launcher.stageTwoReady = true;
                launcher.launcherState = 2;
                break;
        }

        launcher.setStateDialogVisible(false);
        // Saving after the switch stores the state just set, or the unchanged state when value
        // matched no case.
        LauncherSettings.saveState(launcher.launcherState);
    }
}
