/*
 * Pays a server-signed Alipay order: topay reads orderInfo from the JSON, throwing JSONException
 * on the caller's thread when it is absent. It then runs PayTask.payV2 on a new thread and only
 * prints the result map.
 */
package com.brinovan.doudizhu;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

// 支付宝充值: pays the order string that the server signed
public class ALIPAY {
	private final Activity activity;

	public ALIPAY(Activity activity) {
		this.activity = activity;
	}

	public void topay(JSONObject obj) throws JSONException {
		final String orderInfo = obj.getString("orderInfo");
		// 支付不能在主线程中进行
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				System.out.println("alipay result: " + result);
			}
		}).start();
	}
}
