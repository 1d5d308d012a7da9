/*
 * setDragItem must come before beginDrag, which passes the item as the drag's local state for
 * Dock.onDrag. prepareDrag tints the dock, and Dock clears that tint when the drag ends.
 */
package com.galnonix.brand.zenlauncher;

import android.view.View;

import com.galnonix.brand.zenlauncher.model.FavoriteApp;

/**
 * Drags an app onto the dock. The dock takes the drop and, at the drag's end, clears the marks.
 */
class DragController {
    private FavoriteApp dragItem;

    void setDragItem(FavoriteApp item) {
        dragItem = item;
    }

    /** Marks the dock as the drop target. */
    void prepareDrag() {
        Launcher.getInstance().dock.setBackgroundResource(R.color.background_color_light);
    }

    void beginDrag(View view) {
        view.startDragAndDrop(null, new View.DragShadowBuilder(view), dragItem, 0);
    }
}
