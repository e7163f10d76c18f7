// Stand-in for WeChat's open SDK (a billing service, not rebuilt here): a request goes to the
// WeChat client (package com.tencent.mm) as an Intent, and fails when the client is not installed.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {
			private String registeredAppId;

			@Override
			public boolean registerApp(String appId) {
				registeredAppId = appId;
				return true;
			}

			@Override
			public boolean sendReq(PayReq req) {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
				context.startActivity(new Intent("com.tencent.mm.opensdk.PAY").setPackage(WECHAT_PACKAGE)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("_wxapi_appid", registeredAppId)
						.putExtra("_wxapi_payreq_partnerid", req.partnerId).putExtra("_wxapi_payreq_prepayid", req.prepayId)
						.putExtra("_wxapi_payreq_noncestr", req.nonceStr).putExtra("_wxapi_payreq_timestamp", req.timeStamp)
						.putExtra("_wxapi_payreq_packagevalue", req.packageValue).putExtra("_wxapi_payreq_sign", req.sign));
				return true;
			}
		};
	}
}
