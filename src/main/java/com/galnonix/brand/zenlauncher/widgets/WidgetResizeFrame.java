/*
 * Overlays the selected widget in the widgets list so the user can drag its bottom edge to change
 * its height. setWidgetView reads the selection's rectangle and sizes, sets the height limits and
 * places the frame. resize then applies a drag delta to both the frame and the widget's host view
 * within those limits, and shifts the list's blank space to match. commitResize makes the current
 * sizes the new baseline and saves the widget height through LauncherModel. setWidgetView must run
 * with a selection before resize or commitResize, because they read state set there.
 */
package com.galnonix.brand.zenlauncher.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galnonix.brand.zenlauncher.Launcher;
import com.galnonix.brand.zenlauncher.LauncherModel;

public class WidgetResizeFrame extends FrameLayout {

	private Launcher launcher;
	
	/**
	 * The frame's height at the start of a drag; drag deltas are added to it.
	 */
	private int startHeight;
	private int baseWidth;
	/**
	 * The widget's height at the start of a drag; the limits are checked against this plus the
	 * delta.
	 */
	private int baseHeight;
	private int minHeight;
	private int maxHeight;

	/**
	 * The list's blank height at the start of a drag; it shrinks by the same delta the widget
	 * grows.
	 */
	private int blankHeight;
	
	private WidgetsListView listView;
	private WidgetInfo selectInfo;
	private LinearLayout.LayoutParams widgetParams;
	private FrameLayout.LayoutParams frameParams;
	private int heightUnit;
	private int densityThreshold;
	
	public WidgetResizeFrame(Context context) {
		super(context);
		launcher = (Launcher) context;
		final DisplayMetrics metrics = launcher.getResources()
				.getDisplayMetrics();
		final float density = metrics.density;
		// Converts 50 dp to pixels; at a density of 2.0 this is 100 px.
		densityThreshold = (int) (50f * density);
	}
	
	public void commitResize() {
		// Rebases both heights so the next drag's delta is measured from the size just reached.
		startHeight = frameParams.height;
		baseHeight = widgetParams.height;

		if(selectInfo != null) {
			selectInfo.height = baseHeight;
			LauncherModel.updateWidgetInfo(launcher, selectInfo);
		}

		blankHeight = listView.getBlankHeight();
	}
	
	public void setPosition(Rect rect) {
	    setTranslationX(rect.left);
	    setTranslationY(rect.top);
	}
	
	public boolean isOnHandle(int y) {
		// Converts the screen y into a position within the frame by removing the frame's vertical
		// translation.
		int pointer = y - (int)getTranslationY();
		// The handle band is an open range around the bottom edge. With startHeight 400 and a
		// threshold of 100, it accepts any position strictly between 300 and 450.
		if(pointer > startHeight - densityThreshold 
				&& pointer < startHeight + densityThreshold / 2) {
			return true;
		}
		
		return false;
	}
	
	public void resize(int deltaHeight) {
		// Both bounds are strict. With a base of 300 and a minimum of 200, a delta of -100 gives
		// exactly 200 and is rejected, leaving everything unchanged.
		if(baseHeight + deltaHeight > minHeight && baseHeight + deltaHeight < maxHeight) {
			frameParams.height = startHeight + deltaHeight;
			requestLayout();

			// The width is pinned to its original value so that only the height changes.
			widgetParams.width = baseWidth;
			widgetParams.height = baseHeight + deltaHeight;
			selectInfo.hostView.requestLayout();

			if (listView.isBlankVisible()) {
				listView.setBlankHeight(blankHeight - deltaHeight);
			} else {
				// When the blank area is not visible, it is held at 1 px.
				listView.setBlankHeight(1);
			}
		}
	}

	public void setWidgetView(Rect rectSelect) {
	    	this.listView = launcher.getWidgetsListView();
		this.selectInfo = listView.getSelectInfo();
	
		// With no selection, nothing is set and the frame stays where it was.
		if(selectInfo != null) {
		    blankHeight = listView.getBlankHeight();

		    startHeight = rectSelect.bottom - rectSelect.top;
		    baseWidth = selectInfo.width;
		    baseHeight = selectInfo.height;
		    minHeight = selectInfo.hostView.getAppWidgetInfo().minResizeHeight;
		    // Each height unit is one seventh of the root layout's height. For a root of 1400 px,
		    // the unit is 200 px and maxHeight is 1400 * 8 / 10 = 1120 px.
		    heightUnit = launcher.getRootLayout().getHeight() / 7;
		    if (minHeight < heightUnit) {
		    	minHeight = heightUnit;
		    }
		    maxHeight = launcher.getRootLayout().getHeight() * 8 / 10;
		
		    // The host view must have LinearLayout params and this frame must have FrameLayout
		    // params, or these casts throw.
		    widgetParams = (LinearLayout.LayoutParams) selectInfo.hostView.getLayoutParams();
		    frameParams = (FrameLayout.LayoutParams) getLayoutParams();
		    frameParams.width = rectSelect.right - rectSelect.left;
		    frameParams.height = startHeight;
		    requestLayout();
			
		    setTranslationX(rectSelect.left);
		    setTranslationY(rectSelect.top);
		}
	}
	
}
