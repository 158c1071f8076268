/*
 * Sends the old C2DM-style REGISTER intent to Google services, and handles the REGISTRATION
 * broadcast that answers it. A non-null registration id is handed to PreferenceSaver; an answer
 * without one is logged with its error extra. Broadcasts with any other action are ignored.
 */
package net.zalvovan.m.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Asks GCM for a registration id and takes its REGISTRATION answer: the id is saved, which
 * registers the device with the push server or updates it.
 */
public class GCMReceiver extends BroadcastReceiver {
	public static final String ACTION_REGISTER = "com.google.android.c2dm.intent.REGISTER";
	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String GSF_PACKAGE = "com.google.android.gsf";

	public static void requestRegistGCM(Context context, String sender) {
		Intent intent = new Intent(ACTION_REGISTER);
		intent.setPackage(GSF_PACKAGE);
		// The "app" extra holds an immutable broadcast PendingIntent, by which the registration
		// service can identify the requesting package.
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		intent.putExtra("sender", sender);
		context.startService(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ACTION_REGISTRATION.equals(intent.getAction())) {
			return;
		}
		String registrationId = intent.getStringExtra("registration_id");
		if (registrationId != null) {
			// The id is passed on only when the answer carries one; nothing else here records it.
			PreferenceSaver.writePushRegistrationId(context, registrationId);
		} else {
			Log.e("GCMReceiver", "registration failed: " + intent.getStringExtra("error"));
		}
	}
}
