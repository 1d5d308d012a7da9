/*
 * Handles a tap in the widget picker: the tapped row's AppWidgetProviderInfo goes to the running
 * Launcher's bindWidget, and SelectWidget then finishes.
 */
package com.galnonix.brand.zenlauncher.widgets;

import android.appwidget.AppWidgetProviderInfo;
import android.view.View;
import android.widget.AdapterView;

import com.galnonix.brand.zenlauncher.Launcher;

class WidgetClickListener implements AdapterView.OnItemClickListener {

	private SelectWidget selectWidget;

	WidgetClickListener(SelectWidget selectWidget) {
		this.selectWidget = selectWidget;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Launcher.getInstance().bindWidget((AppWidgetProviderInfo) parent.getItemAtPosition(position));
		selectWidget.finish();
	}
}
