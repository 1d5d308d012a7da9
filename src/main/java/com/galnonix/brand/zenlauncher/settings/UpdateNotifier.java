/*
 * Posts and removes a single update-available notification under id 0. The manager, the
 * notification and its custom layout are kept in static fields and created on first use. Later
 * calls only refresh the ticker, the title text, the time shown and the tap intent.
 */
package com.galnonix.brand.zenlauncher.settings;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.galnonix.basecore.util.TimeFormat;
import com.galnonix.basecore.util.TimeUtil;
import com.galnonix.brand.zenlauncher.Launcher;
import com.galnonix.brand.zenlauncher.R;
import com.galnonix.smartlauncher.common.ResourceHelper;

import java.util.UUID;

public class UpdateNotifier {

	private static NotificationManager notificationManager;
	private static Notification notification;
	private static RemoteViews remoteViews;

	public static void showNotification(Context context) {

		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		if (notification == null) {
			notification = new Notification();
			notification.icon = R.drawable.ic_notification_update;
			// The ongoing flag keeps the notification from being swiped away, so it leaves only
			// through cancelNotification.
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
		}

		notification.tickerText = ResourceHelper.getString(context, R.string.new_update_is_available);

		if (remoteViews == null) {
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);
			notification.contentView = remoteViews;
		}

		notification.contentView.setTextViewText(R.id.title,
				ResourceHelper.getString(context, R.string.new_update_is_ready_for_download));
		String now = TimeUtil.format(TimeUtil.now(),
				TimeFormat.HH_MM);
		notification.contentView.setTextViewText(R.id.time, now);

		Intent intent = new Intent(context, Launcher.class);
		// Tapping the notification opens the launcher with the just_alert extra set to true.
		intent.putExtra("just_alert", true);
		// A request code taken from a random UUID's hash makes each PendingIntent differ from
		// earlier ones, so FLAG_UPDATE_CURRENT rarely finds an existing one to update.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;

		// Reusing id 0 replaces the earlier post instead of adding another, and it is the same id
		// that cancelNotification removes.
		notificationManager.notify(0, notification);
	}

	/**
	 * This can run before any notification was posted, because it fetches the manager itself.
	 */
	public static void cancelNotification(Context context) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		notificationManager.cancel(0);
	}

}
