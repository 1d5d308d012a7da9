/*
 * Keeps a single popup in static fields. show dismisses any earlier popup, builds a one-row text
 * view, anchors it below the given view and records it in isShowing, activeItem and anchorView. A
 * tap on the row removes the favorite, refreshes the launcher and clears that state.
 */
package com.galnonix.brand.zenlauncher.favorite;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnonix.brand.zenlauncher.Launcher;
import com.galnonix.brand.zenlauncher.R;
import com.galnonix.brand.zenlauncher.model.FavoriteApp;

/**
 * Popup anchored to a long-pressed favorite, with one action: remove it from favorites.
 */
public class FavoritePanel
{
	public static boolean isShowing = false;
	public static FavoriteApp activeItem;
	public static View anchorView;
	private static PopupWindow window;

	public static void show(final Launcher launcher, View anchor, final FavoriteApp item)
	{
		// Dismissing first keeps at most one popup open when show is called twice in a row.
		dismiss();
		TextView remove = new TextView(launcher);
		remove.setText(R.string.favorite_remove);
		remove.setTextColor(Color.WHITE);
		remove.setBackgroundColor(0xEE333333);
		remove.setPadding(32, 24, 32, 24);
		remove.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FavoriteManager.removeFavorite(item);
				launcher.refreshItems();
				dismiss();
				isShowing = false;
				activeItem = null;
			}
		});
		window = new PopupWindow(remove, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.showAsDropDown(anchor);
		isShowing = true;
		activeItem = item;
		anchorView = anchor;
	}

	/**
	 * Clears window and anchorView only; isShowing and activeItem keep their values unless the
	 * remove click resets them.
	 */
	public static void dismiss()
	{
		if (window != null)
		{
			window.dismiss();
			window = null;
		}
		anchorView = null;
	}
}
