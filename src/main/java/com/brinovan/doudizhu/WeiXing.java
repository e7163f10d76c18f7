/*
 * Copies the seven pay fields that the server prepared from the JSON into a WeChat PayReq,
 * throwing JSONException if any is missing. It then registers the app id and sends the request.
 */
package com.brinovan.doudizhu;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

// 微信充值: sends the pay request that the server prepared to WeChat
public class WeiXing {
	private final Activity activity;

	public WeiXing(Activity activity) {
		this.activity = activity;
	}

	public void topay(JSONObject obj) throws JSONException {
		PayReq req = new PayReq();
		req.appId = obj.getString("appid");
		req.partnerId = obj.getString("partnerid");
		req.prepayId = obj.getString("prepayid");
		req.nonceStr = obj.getString("noncestr");
		req.timeStamp = obj.getString("timestamp");
		req.packageValue = obj.getString("package");
		req.sign = obj.getString("sign");

		IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
		api.registerApp(req.appId);
		// The boolean from sendReq is only printed, so the caller never learns whether WeChat took
		// the request.
		System.out.println("weixin pay sendReq: " + api.sendReq(req));
	}
}
