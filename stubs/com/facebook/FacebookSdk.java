// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here).
package com.facebook;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class FacebookSdk {
	private static Context applicationContext;
	private static boolean debugEnabled;
	private static final Set<LoggingBehavior> loggingBehaviors = new HashSet<LoggingBehavior>();

	public static void sdkInitialize(Context context) {
		applicationContext = context.getApplicationContext();
	}

	public static void setIsDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}

	public static void addLoggingBehavior(LoggingBehavior behavior) {
		loggingBehaviors.add(behavior);
	}

	public static boolean isLoggingBehaviorEnabled(LoggingBehavior behavior) {
		// This is also false before sdkInitialize, a check the Facebook SDK does not make.
		return applicationContext != null && debugEnabled && loggingBehaviors.contains(behavior);
	}
}
