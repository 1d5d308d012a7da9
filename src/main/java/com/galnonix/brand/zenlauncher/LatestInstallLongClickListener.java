/*
 * Starts a drag from the latest-installs list on long press: it records and highlights the pressed
 * view, gives the item at that position to the shared static drag controller, then begins dragging
 * from the view.
 */
package com.galnonix.brand.zenlauncher;

import android.view.View;
import android.widget.AdapterView;

import com.galnonix.brand.zenlauncher.model.FavoriteApp;
import com.galnonix.smartlauncher.common.ui.animation.ViewAnimationUtil;

class LatestInstallLongClickListener implements AdapterView.OnItemLongClickListener {
    final Launcher launcher;

    LatestInstallLongClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        launcher.pressedView = view;
        launcher.setPressedViewBgColor(true,
                launcher.pressedView,
                launcher.pressedBounds);

        FavoriteApp item = launcher.latestInstalls.get(position);
        Launcher.dragController.setDragItem(item);

        // Only items with itemType 0 get prepareDrag before beginDrag; other types go straight to
        // beginDrag.
        if(item.itemType == 0) {
            Launcher.dragController.prepareDrag();
        }

        Launcher.dragController.beginDrag(view);
        ViewAnimationUtil.animateLongPress(view);
        // Returning true marks the long press as handled.
        return true;
    }
}
