/*
 * Runnable that, when run, frees one app widget id through deleteAppWidgetId on the launcher's
 * widget host.
 */
package com.galnonix.brand.zenlauncher;

class WidgetDeleteTask implements Runnable {
    final Launcher launcher;
    final int widgetId;

    WidgetDeleteTask(Launcher launcher, int widgetId) {
        this.launcher = launcher;
        this.widgetId = widgetId;
    }

    @Override
    public void run() {
        launcher.appWidgetHost.deleteAppWidgetId(widgetId);
    }
}
