// Stand-in for ShareSDK (its sharing service and WeChat can't be had here).
// A WeChat platform shares by opening the WeChat client (package com.tencent.mm) with
// ACTION_SEND, and fails when the client is not installed.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.util.HashMap;

public class Platform {
	public static final int SHARE_TEXT = 1;
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;
	static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static class ShareParams {
		int shareType;
		Bitmap imageData;
		String title;
		String url;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	private final Context context;
	private final String name;
	private PlatformActionListener listener;

	Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams sp) {
		try {
			context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The error is an IllegalStateException that carries the name in its message, not a
			// WechatClientNotExistException as ShareSDK passes, so callers must test the message,
			// not the class.
			listener.onError(this, ACTION_SHARE, new IllegalStateException("WechatClientNotExistException: " + name));
			return;
		}
		context.startActivity(new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE).setType("text/plain")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("platform", name).putExtra("shareType", sp.shareType)
				.putExtra(Intent.EXTRA_TITLE, sp.title).putExtra(Intent.EXTRA_TEXT, sp.url)
				.putExtra("imageData", sp.imageData));
		listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}
}
