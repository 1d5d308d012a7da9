/*
 * WidgetsListView calls it on up and cancel events and also on every scroll change.
 */
package com.galnonix.brand.zenlauncher.widgets;

/**
 * Told by the widgets list when a touch gesture ends.
 */
public interface TouchCompleteListener {
	void onTouchComplete();
}
