// Stand-in for AppsFlyer's install-attribution SDK (its server can't be had here): what it is given goes to the Android log.
package com.appsflyer;

import android.app.Application;
import android.util.Log;

public class AppsFlyerLib {
	private static final AppsFlyerLib instance = new AppsFlyerLib();
	private String imei;
	private String androidId;

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public void setImeiData(String imei) {
		this.imei = imei;
	}

	public void setAndroidIdData(String androidId) {
		this.androidId = androidId;
	}

	public void startTracking(Application application, String devKey) {
		Log.i("AppsFlyerLib", "startTracking " + application.getPackageName() + " devKey=" + devKey
				+ " imei=" + imei + " androidId=" + androidId);
	}
}
