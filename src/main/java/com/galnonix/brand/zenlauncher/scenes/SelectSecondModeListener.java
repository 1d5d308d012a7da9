/*
 * Reuses SelectFirstModeListener's onClick with modeOne false, so a tap saves the second search
 * mode.
 */
package com.galnonix.brand.zenlauncher.scenes;

import android.app.Dialog;
import android.view.View;

class SelectSecondModeListener extends SelectFirstModeListener {

    SelectSecondModeListener(ZenSettingEngine engine, View chosen, View other, Dialog dialog) {
        super(chosen, other, dialog, false);
    }
}
