package com.beldelin.spark;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm set by SparkTools.AddLocalNotification (extras id, content) and posts its
 * notification under that id; touching it opens the main activity.
 */
public class SparkLocalNotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing id gives 0, so such notifications share one slot.
		int id = intent.getIntExtra("id", 0);
		// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's context.
		Intent open = new Intent().setClassName(context, SparkTools.GetMainActivityName(context))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The id is the request code, so each id gets its own PendingIntent. FLAG_UPDATE_CURRENT
		// refreshes an existing one, and FLAG_IMMUTABLE is required on Android 12 and later.
		// Notifying under the same id replaces the earlier notification.
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id,
				SparkTools.BuildNotification(context, SparkTools.GetSmallIcon(context),
						SparkTools.GetDisplayName(context), intent.getStringExtra("content"), contentIntent));
	}
}
