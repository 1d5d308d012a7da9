/*
 * Presents SelectWidget's two lists, launcherWidgets then cooeeWidgets, as one sequence. Both
 * lists are read on every call rather than copied, so getCount, getItem and getView always reflect
 * their current contents. Each row shows the provider's label and a drawable loaded from the
 * provider's package through SelectWidget's packageManager.
 */
package com.galnonix.brand.zenlauncher.widgets;

import android.appwidget.AppWidgetProviderInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnonix.brand.zenlauncher.R;

/**
 * Rows of SelectWidget: the launcher's widgets, then the extra ones, each with label and preview.
 */
class WidgetListAdapter extends BaseAdapter {

	private SelectWidget selectWidget;

	WidgetListAdapter(SelectWidget selectWidget) {
		this.selectWidget = selectWidget;
	}

	@Override
	public int getCount() {
		return selectWidget.launcherWidgets.size() + selectWidget.cooeeWidgets.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions below the first list's size map straight into it, and the rest are shifted
		// back by that size. For example, with 3 launcher widgets, position 4 is cooeeWidgets
		// index 1.
		int count = selectWidget.launcherWidgets.size();
		return position < count ? selectWidget.launcherWidgets.get(position)
				: selectWidget.cooeeWidgets.get(position - count);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and layout is inflated only for new rows. Both label and image
		// are set on every call, so a recycled row never keeps the previous row's content.
		if (convertView == null) {
			convertView = LayoutInflater.from(selectWidget).inflate(
					R.layout.widget_list_item, parent, false);
		}
		// Both lists must hold AppWidgetProviderInfo objects for this cast to succeed.
		AppWidgetProviderInfo info = (AppWidgetProviderInfo) getItem(position);
		((TextView) convertView.findViewById(R.id.widget_label)).setText(info.label);
		// The preview image, else the provider's icon; null when neither loads.
		((ImageView) convertView.findViewById(R.id.widget_preview)).setImageDrawable(
				selectWidget.packageManager.getDrawable(info.provider.getPackageName(),
						info.previewImage != 0 ? info.previewImage : info.icon, null));
		return convertView;
	}
}
