package com.brinovan.doudizhu;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;

// install attribution: hands the device's ids to AppsFlyer and starts its tracking
public class AppsFlyerData {
	static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

	public static void init(Activity activity, Context context, String imei, String androidId) {
		AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
		appsFlyer.setImeiData(imei);
		appsFlyer.setAndroidIdData(androidId);
		appsFlyer.startTracking(activity.getApplication(), AF_DEV_KEY);
	}
}
