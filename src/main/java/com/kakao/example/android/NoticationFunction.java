/*
 * Posts a status-bar notification with an AIR-supplied title and message on one fixed channel,
 * logging any failure and always returning null to AIR.
 */
package com.kakao.example.android;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class NoticationFunction implements FREFunction {
	private static final String CHANNEL_ID = "notify";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			// Posts title and message as a status-bar notification with the app icon.
			String title = args[0].getAsString();
			String message = args[1].getAsString();
			Activity activity = context.getActivity();
			NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			// The channel is created on every call; on Android, creating a channel whose id
			// already exists leaves it in place, so repeated calls do not multiply it.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
			Notification notification = new Notification.Builder(activity, CHANNEL_ID)
					.setSmallIcon(activity.getApplicationInfo().icon)
					.setContentTitle(title)
					.setContentText(message)
					.build();
			// The fixed id 1 means each call replaces the previous notification instead of adding
			// another.
			manager.notify(1, notification);
		} catch (Exception e) {
			Log.e("로그", "Error: " + e.getMessage(), e);
		}
		return null;
	}
}
