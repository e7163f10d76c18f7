// Stand-in for ShareSDK (its sharing service and WeChat can't be had here).
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
