/*
 * Stand-in for the Adobe AIR runtime's Java API: the Java side of an ActionScript
 * ExtensionContext. attach() is the stand-in's own: the host (the AIR runtime, here the example
 * host or a test) gives the context its activity and takes its status events.
 */
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext {
	private Activity activity;
	private BiConsumer<String, String> statusEvents;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public void attach(Activity activity, BiConsumer<String, String> statusEvents) {
		this.activity = activity;
		this.statusEvents = statusEvents;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * "type.name", e.g. "layout.test", looked up by name in the application's resources; 0 when
	 * there is no such resource.
	 */
	public int getResourceId(String resourceName) {
		int dot = resourceName.indexOf('.');
		return activity.getResources().getIdentifier(resourceName.substring(dot + 1),
				resourceName.substring(0, dot), activity.getPackageName());
	}

	public void dispatchStatusEventAsync(String code, String level) {
		// Hands the event to the host at once on the calling thread, unlike AIR, which dispatches
		// it to ActionScript asynchronously.
		statusEvents.accept(code, level);
	}
}
