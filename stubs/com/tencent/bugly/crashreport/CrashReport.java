// Stand-in for Bugly's crash reports (its server can't be had here): what it is given goes to the Android log.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

	public static class UserStrategy {
		private String appChannel;

		public UserStrategy(Context context) {
		}

		public void setAppChannel(String appChannel) {
			this.appChannel = appChannel;
		}
	}

	public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
		Log.i("CrashReport", "initCrashReport appId=" + appId + " channel=" + strategy.appChannel + " debug=" + isDebug);
	}
}
