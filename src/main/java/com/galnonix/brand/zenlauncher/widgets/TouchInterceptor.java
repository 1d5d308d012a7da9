/*
 * Keeps one pending callback on the host view and one active flag. enable restarts the timer,
 * disable cancels it and clears the flag, and run sets the flag from the long click's result.
 */
package com.galnonix.brand.zenlauncher.widgets;

import android.view.ViewConfiguration;

/**
 * Long-press detector of a widget host view. Enabled on a touch down, it keeps the list from
 * scrolling and, when not disabled within the long-press timeout, long-clicks the host view; it is
 * then active until disabled, so the host claims the rest of that gesture.
 */
class TouchInterceptor implements Runnable {

	private LauncherAppWidgetHostView hostView;
	private boolean active;

	TouchInterceptor(LauncherAppWidgetHostView hostView) {
		this.hostView = hostView;
	}

	public void enable() {
		// Calling disable first drops a callback still pending from an earlier touch, so at most
		// one timer runs.
		disable();
		hostView.getParent().requestDisallowInterceptTouchEvent(true);
		hostView.postDelayed(this, ViewConfiguration.getLongPressTimeout());
	}

	public void disable() {
		hostView.removeCallbacks(this);
		active = false;
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public void run() {
		// active is true only if a long-click listener consumed the click; a host view added
		// through WidgetsListView.addWidget always does.
		active = hostView.performLongClick();
	}
}
