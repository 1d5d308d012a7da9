/*
 * Holds a widget description and, when run, passes it to the launcher's addWidget, so adding the
 * widget can be deferred as a Runnable.
 */
package com.galnonix.brand.zenlauncher;

import com.galnonix.brand.zenlauncher.widgets.WidgetInfo;

class WidgetAddTask implements Runnable {
    final Launcher launcher;
    final WidgetInfo widget;

    WidgetAddTask(Launcher launcher, WidgetInfo widget) {
        this.launcher = launcher;
        this.widget = widget;
    }

    @Override
    public void run() {
        launcher.addWidget(widget);
    }
}
