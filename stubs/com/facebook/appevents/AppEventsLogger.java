// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here).
// The analytics service is not here: events go to the Android log when APP_EVENTS logging is on.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

public class AppEventsLogger {
	private static final String TAG = "AppEventsLogger";

	private AppEventsLogger() {
	}

	public static void activateApp(Context context) {
		log("activateApp " + context.getPackageName());
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName, double valueToSum, Bundle parameters) {
		StringBuilder event = new StringBuilder(eventName).append(" valueToSum=").append(valueToSum);
		for (String key : parameters.keySet()) {
			event.append(' ').append(key).append('=').append(parameters.get(key));
		}
		log(event.toString());
	}

	private static void log(String message) {
		if (FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS))
			Log.d(TAG, message);
	}
}
