/*
 * This class and its subclass share one onClick; only the saved boolean differs. The four-argument
 * constructor holds the state, and the engine-taking one forwards the views and dialog with
 * modeOne true.
 */
package com.galnonix.brand.zenlauncher.scenes;

import android.app.Dialog;
import android.view.View;

import com.galnonix.brand.zenlauncher.prefs.LauncherSettings;

/**
 * A tap on a mode row of the search mode dialog: selects it, unselects the other row, saves the
 * mode and closes the dialog.
 */
class SelectFirstModeListener implements View.OnClickListener {

    private final View chosen;
    private final View other;
    private final Dialog dialog;
    private final boolean modeOne;

    SelectFirstModeListener(ZenSettingEngine engine, View chosen, View other, Dialog dialog) {
        this(chosen, other, dialog, true);
    }

    SelectFirstModeListener(View chosen, View other, Dialog dialog, boolean modeOne) {
        this.chosen = chosen;
        this.other = other;
        this.dialog = dialog;
        this.modeOne = modeOne;
    }

    @Override
    public void onClick(View v) {
        // Both rows' selection is set before saving and then the dialog closes, so each tap leaves
        // exactly one row selected.
        chosen.setSelected(true);
        other.setSelected(false);
        LauncherSettings.setSearchModeOne(modeOne);
        dialog.dismiss();
    }
}
