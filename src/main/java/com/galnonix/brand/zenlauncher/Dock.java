/*
 * Builds its row from the components kept in launcher.workspaceStore, matched against
 * launcher.apps. A tap looks the app up again by itemId, and a drop carries the FavoriteApp that
 * DragController set as the drag's local state.
 */
package com.galnonix.brand.zenlauncher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.galnonix.brand.zenlauncher.model.FavoriteApp;

import java.util.ArrayList;

/**
 * The row of up to five app shortcuts at the bottom of the launcher. A tap launches the app; an
 * app dragged here is added.
 */
public class Dock extends LinearLayout implements View.OnClickListener, View.OnDragListener {
    private final Launcher launcher;

    public Dock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be the Launcher, since the dock reads its store and its app list.
        launcher = (Launcher) context;
        setOnDragListener(this);
    }

    /** Shows the stored shortcuts of the apps that are installed. */
    public void refresh() {
        removeAllViews();
        ArrayList<FavoriteApp> items = new ArrayList<FavoriteApp>();
        // Store order is kept, and stored components with no installed app are skipped.
        for (ComponentName component : launcher.workspaceStore.load()) {
            for (FavoriteApp app : launcher.apps) {
                if (app.componentName.equals(component)) {
                    items.add(app);
                    break;
                }
            }
        }
        Launcher.AppAdapter adapter = new Launcher.AppAdapter(launcher, items);
        for (int i = 0; i < items.size(); i++) {
            View icon = adapter.getView(i, null, this);
            icon.setTag(items.get(i));
            icon.setOnClickListener(this);
            addView(icon, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public boolean isDockFull() {
        // Counts the icons actually shown, so components that refresh left out do not count toward
        // the five.
        return getChildCount() >= 5;
    }

    public void add(FavoriteApp app) {
        launcher.workspaceStore.add(app.componentName);
        refresh();
    }

    @Override
    public void onClick(View v) {
        launcher.launchItem(((FavoriteApp) v.getTag()).itemId);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // A drop on a full dock is ignored. Returning true for every event keeps the dock
        // receiving the rest of the drag.
        if (event.getAction() == DragEvent.ACTION_DROP && !isDockFull()) {
            add((FavoriteApp) event.getLocalState());
        } else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            // Clears the mark that DragController.prepareDrag set and unpresses the launcher's
            // pressed view.
            setBackgroundColor(Color.TRANSPARENT);
            launcher.setPressedViewBgColor(false, launcher.pressedView, launcher.pressedBounds);
        }
        return true;
    }
}
