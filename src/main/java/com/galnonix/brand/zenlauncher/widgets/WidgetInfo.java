/*
 * Mutable record filled by its creator and passed to WidgetsListView.addWidget, which sizes the
 * host view from width and height and stores the record as the view's tag for onLongClick.
 */
package com.galnonix.brand.zenlauncher.widgets;

/**
 * One widget of the launcher's widgets list: its id, its size in pixels and its host view.
 */
public class WidgetInfo {
	public int appWidgetId;
	public int width;
	public int height;
	public LauncherAppWidgetHostView hostView;
}
