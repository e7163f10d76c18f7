/*
 * Hosts a Cocos2d-x game and acts as the Java side of its script bridge. Static methods, reached
 * through the single instance stored in that, handle Facebook login, Google Play purchases, photo
 * capture and upload, sharing, device queries, and file and APK handling. Results go back to
 * script as myplatformfunction or callback strings posted to the GL thread, where
 * Cocos2dxJavascriptJavaBridge evaluates them. onCreate sets up analytics, Facebook, ShareSDK, the
 * orientation listener and asynchronous billing setup. onCreateView assigns that along with the
 * wake lock, clipboard and storage folders, so nearly every static method needs it to have run.
 * Photo and login flows keep per-request state in instance fields that onActivityResult and SDK
 * callbacks read back later.
 */
package com.brinovan.doudizhu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.OrientationEventListener;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.googleplay.util.IabBroadcastReceiver;
import com.android.googleplay.util.IabException;
import com.android.googleplay.util.IabHelper;
import com.android.googleplay.util.IabHelper.IabAsyncInProgressException;
import com.android.googleplay.util.IabResult;
import com.android.googleplay.util.Inventory;
import com.android.googleplay.util.Purchase;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.moglo.pokerclub.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity implements
		IabBroadcastReceiver.IabBroadcastListener {
	/**
	 * Compared against resultCode in onActivityResult; results carrying this code are dropped
	 * unless they belong to the billing request.
	 */
	public static final int NONE = 0;
	public PowerManager.WakeLock wakeLock = null;
	public Cocos2dxGLSurfaceView glSurfaceView = null;
	/**
	 * The single live activity, assigned in onCreateView and read by every static bridge method,
	 * so those methods dereference null if called before it is set.
	 */
	static AppActivity that = null;
	static ClipboardManager myClipboard;
	/**
	 * Filled once in onCreate from the Wi-Fi connection and returned by getLocalIpAddress; it is
	 * not refreshed when the network changes.
	 */
	static String hostIPAdress = "0.0.0.0";
	/**
	 * Held only in memory: both counters return to 0 and 1 when the process restarts, and script
	 * reads and writes them through the add, get and set methods near the end.
	 */
	public static int MyLoginTimes = 0;
	public static int MyUpgradeStage = 1;

	/**
	 * SavePath, Account and UploadDoMain are set by takephoto or chooseAlbu and read after
	 * cropping in onActivityResult to build the upload URL and the local save file.
	 */
	private String SavePath;
	private String Account;
	private String UploadDoMain;
	/**
	 * Last landscape orientation chosen by the rotation listener; its starting 0 equals
	 * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so setE and setH restore landscape before any
	 * rotation is seen.
	 */
	private static int nowOrientation = 0;
	public static boolean bHasAvaiableSpace = true;
	/**
	 * Request JSON from SDKlogin, kept until the Facebook profile callback copies its loginType
	 * into the result sent to script.
	 */
	private JSONObject SDKloginjsonObject;

	/**
	 * Set to null in onDestroy; every billing listener checks for null first, so callbacks
	 * arriving after destruction do nothing.
	 */
	IabHelper mHelper;
	IabBroadcastReceiver mBroadcastReceiver;
	
	// 屏幕旋转监听
	private OrientationEventListener mOrientationListener;

	/**
	 * Receives the Facebook login activity result forwarded from onActivityResult and routes it to
	 * the callback registered in onCreate.
	 */
	private CallbackManager callbackManager;
	private AccessToken accessToken;

	// ///////////////////////facebook////////////////////////////////
	static final private int FACEBOOK_REQUEST_LOGIN = 4;
	/**
	 * Request code for the purchase flow; onActivityResult lets this code through even when
	 * resultCode equals NONE, so IabHelper also sees cancelled purchases.
	 */
	private static final int GOOGLE_PLAY_BILLING = 5;

	AppEventsLogger mFBAppEventsLogger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The Facebook SDK is initialised before super.onCreate, so it is ready before the base
		// class builds the view and before any login or event call.
		FacebookSdk.sdkInitialize(getApplicationContext());

		super.onCreate(savedInstanceState);
		AppEventsLogger.activateApp(this);
		FacebookSdk.setIsDebugEnabled(true);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
		mFBAppEventsLogger = AppEventsLogger.newLogger(this);

		ShareSDK.initSDK(this);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		startListener();

		// Reads the Wi-Fi address now so getLocalIpAddress can answer script without touching
		// WifiManager.
		hostIPAdress = getHostIpAddress();

		// getIMEI and getAndroidId go through the static that, which only onCreateView assigns, so
		// this call relies on that already being set when super.onCreate returns.
		AppsFlyerData.init(this, getApplicationContext(), getIMEI(),
				getAndroidId(0));

		callbackManager = CallbackManager.Factory.create();
		// The login callback is registered once here. SDKlogin only starts the login, and the
		// result reaches this callback after onActivityResult forwards it to callbackManager.
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {

					@Override
					public void onSuccess(LoginResult loginResult) {
						accessToken = loginResult.getAccessToken();
						System.out.println("FB access token got.");
						// On success, a Graph me request fetches the profile asynchronously; its
						// callback builds the JSON that is sent to script.
						GraphRequest request = GraphRequest.newMeRequest(
								accessToken,
								new GraphRequest.GraphJSONObjectCallback() {
									@Override
									public void onCompleted(JSONObject object,
											GraphResponse response) {
										System.out.println("FB complete");
										// the profile request failed
										if (object == null)
											return;
										// Echoes the loginType from the SDKlogin request back to
										// script alongside the profile fields, and sends the
										// Facebook id as key.
										String loginType = AppActivity.that.SDKloginjsonObject
												.optString("loginType");
										String fbName = object
												.optString("name");
										String fbId = object.optString("id");
										String fbLink = object.optString("link");

										String fbGender = object
												.optString("gender");

										System.out.println("FB loginType["
												+ loginType + "]" + "name["
												+ fbName + "]" + "   " + "id["
												+ fbId + "]" + "   " + "link["
												+ fbLink + "]");

										JSONObject obj = new JSONObject();
										try {
											obj.put("key", fbId);
											obj.put("nickName", fbName);
											obj.put("loginType", loginType);
											obj.put("gender", fbGender);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										// escape for the single-quoted JS string literal
										final String loginSuccessMsg = String
												.format("myplatformfunction.loginResult('%s')",
														obj.toString().replace("\\", "\\\\").replace("'", "\\'"));
										System.out
												.println("FB loginSuccessMsg["
														+ loginSuccessMsg + "]");
										// Backslashes are doubled before quotes are escaped, so
										// the backslash added before a quote is not doubled again;
										// a value it's becomes it\'s inside loginResult('...').
										// The finished call is posted to the GL thread.
										AppActivity.that
												.runOnGLThread(new Runnable() {
													@Override
													public void run() {
														Cocos2dxJavascriptJavaBridge
																.evalString(loginSuccessMsg);
													}
												});
									}
								});
						// fields names exactly the four values the callback reads.
						Bundle parameters = new Bundle();
						parameters.putString("fields",
								"id,name,link,gender");
						request.setParameters(parameters);
						request.executeAsync();
					}

					@Override
					public void onCancel() {
						System.out.println("FB LoginManager callbackManager onCancel");
					}

					@Override
					public void onError(FacebookException exception) {
						System.out.println("FB LoginManager callbackManager onError");
					}
				});

		// ////////////////////////in app purchase initialize/////////////////////////////////
		String base64EncodedPublicKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

		System.out.println("Creating IAB helper.");
		// IabHelper uses the key passed here to verify purchase signatures.
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		System.out.println("Starting setup.");
		// Setup completes asynchronously; the broadcast receiver is registered and the first
		// inventory query made only after it succeeds.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				System.out.println("Setup finished.");

				if (!result.isSuccess()) {
					complain("Oh noes, there was a problem." + result);
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null)
					return;

				// Registering for PURCHASES_UPDATED makes receivedBroadcast rerun the inventory
				// query whenever the store reports changed purchases; onDestroy unregisters it
				// only if it was created here.
				mBroadcastReceiver = new IabBroadcastReceiver(AppActivity.this);
				IntentFilter broadcastFilter = new IntentFilter(
						"com.android.vending.billing.PURCHASES_UPDATED");
				registerReceiver(mBroadcastReceiver, broadcastFilter);

				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				System.out.println("Setup successful. Querying inventory.");
				try {
					// The result goes to mGotInventoryListener, which consumes owned in-app items.
					mHelper.queryInventoryAsync(mGotInventoryListener);
				} catch (IabAsyncInProgressException e) {
					complain("Error querying inventory. Another async operation in progress.");
				}
			}
		});
	}

	// Listener that's called when we finish querying the items and subscriptions
	// we own; consumes every owned in-app item
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			System.out.println("Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null)
				return;

			// Is it a failure?
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}
			// Only items of type inapp are consumed, so subscriptions stay owned. Each
			// consumeAsync reports to mConsumeFinishedListener; if another asynchronous operation
			// is still running, IabHelper throws and only an error dialog results.
			List<Purchase> allPurchase = inventory.getAllPurchases();
			for (Purchase p : allPurchase) {
				if (p.getItemType().equals("inapp")) {
					try {
						mHelper.consumeAsync(p, mConsumeFinishedListener);
					} catch (IabAsyncInProgressException e) {
						complain("Error consuming gas. Another async operation in progress.");
					}
				}
			}

			System.out.println("Query inventory was successful.");
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Failed or cancelled purchases return silently. A success is handed to
		// PurchaseFinishedHandle, which reports it to script without consuming it here.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			System.out.println("Purchase finished: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			if (result.isFailure()) {
				return;
			}

			System.out.println("Purchase successful.");

			PurchaseFinishedHandle(purchase);
		}
	};

	// We're being destroyed. It's important to dispose of the helper here!
	@Override
	protected void onDestroy() {
		// disposeWhenFinished lets a running async operation end before the service is released,
		// and nulling mHelper makes the listeners above return early.
		super.onDestroy();

		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}

		System.out.println("Destroying helper.");
		if (mHelper != null) {
			mHelper.disposeWhenFinished();
			mHelper = null;
		}
	}

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			System.out.println("Consumption finished. Purchase: " + purchase + ", result: " + result);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			// Consumption is only logged; nothing is sent to script from here.
			if (result.isSuccess()) {
				System.out.println("Consumption successful. Provisioning.");
			} else {
				complain("Error while consuming: " + result);
			}
		}
	};

	// /////////////////in app purchase errorHandle
	// start//////////////////////////////

	void complain(String message) {
		// Every billing error goes through here to a log line and a modal dialog shown by alert.
		System.out.println("**** TrivialDrive Error: " + message);
		alert("Error: " + message);
	}

	void alert(String message) {
		// Builds the dialog with this activity as context, so it needs the activity alive; the OK
		// button only dismisses it.
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		System.out.println("Showing alert dialog: " + message);
		bld.create().show();
	}

	// /////////////////in app purchase errorHandle
	// end//////////////////////////////
	@SuppressLint("NewApi")
	private String GetFacebookKeyHash() {
		// Hashes each signing certificate with SHA-1 and Base64-encodes it. With several
		// signatures only the last hash is kept, and any lookup or digest error yields the empty
		// string. Base64.DEFAULT appends a line break to the result.
		PackageInfo info = null;
		String strKeyHash = "";
		try {
			info = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				strKeyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
			}
		} catch (NameNotFoundException | NoSuchAlgorithmException e) {
		}
		return strKeyHash;
	}

	/**
	 * Stores the request JSON for the profile callback, then starts Facebook login with read
	 * permissions from that. Invalid JSON throws before login starts. The return value is always
	 * empty; the real result arrives later through loginResult in script.
	 */
	public static String SDKlogin(String jsonSrt) throws JSONException {
		Log.e("keyhash", Base64.encodeToString(new byte[] { (byte) 0xB5, (byte) 0xBC, (byte) 0xDC, 0x0C, (byte) 0xB8, (byte) 0xDE, 0x18, (byte) 0xFB, 0x78, 0x2D, 0x14, 0x57, 0x2C, 0x19, 0x5A, 0x1C, 0x47, 0x30, (byte) 0xAD, (byte) 0xD9 }, Base64.NO_WRAP));
		that.SDKloginjsonObject = new JSONObject(jsonSrt);
		LoginManager.getInstance().logInWithReadPermissions(
				that,
				Arrays.asList("public_profile", "email", "user_birthday",
						"user_friends"));
		return "";
	}

	public static String SDKlogout() {
		return "0";
	}

	/**
	 * Reads iospid as the product id and joins body, orderid and realmoney with underscores as the
	 * developer payload: body gold, orderid 123 and realmoney 6 give gold_123_6. A missing key
	 * throws JSONException before any billing call.
	 */
	public static String SDKGooglePlayBilling(String jsonSrt) throws JSONException {
		System.out.println("sdk google play billing.");
		JSONObject obj = new JSONObject(jsonSrt);
		String skuId = obj.getString("iospid");
		String payload = obj.getString("body") + "_"
				+ obj.getString("orderid") + "_" + obj.getString("realmoney");
		System.out.println(jsonSrt);

		try {
			// queryInventory is the blocking variant and runs on the caller's thread. If the
			// product is still owned and unconsumed, it is reported again instead of starting a
			// new purchase, since the store does not sell an item already owned.
			Inventory inv = that.mHelper.queryInventory();
			if (inv.hasPurchase(skuId)) {
				that.PurchaseFinishedHandle(inv.getPurchase(skuId));
			} else {
				that.mHelper.launchPurchaseFlow(that, skuId, GOOGLE_PLAY_BILLING,
						that.mPurchaseFinishedListener, payload);
			}
		} catch (IabException e) {
			that.complain("Error querying inventory.");
		} catch (IabAsyncInProgressException e) {
			that.complain("Error launching purchase flow. Another async operation in progress.");
		}

		// The fixed return does not reflect the outcome; script learns it only through
		// GooglePlayBillingResult.
		return "success";
	}

	/**
	 * Rebuilds a Purchase from ItemType, OriginalJson and Signature, the same three values
	 * PurchaseFinishedHandle sends to script, and consumes it synchronously, returning success or
	 * failure.
	 */
	public static String SDKGooglePlayConsumeFinished(String jsonSrt) throws JSONException {
		System.out.println("sdk google play consume finished.");
		JSONObject obj = new JSONObject(jsonSrt);
		String itemType = obj.getString("ItemType");
		String purchaseData = obj.getString("OriginalJson");
		String dataSignature = obj.getString("Signature");
		Purchase purchase = new Purchase(itemType, purchaseData, dataSignature);

		String returnData = "";
		try {
			that.mHelper.consume(purchase);
			returnData = "success";
		} catch (IabException e) {
			that.complain("Error consuming gas. Another async operation in progress.");
			returnData = "failure";
		}

		return returnData;
	}

	// valueToSum is always 0; every key is passed as a string parameter
	public static String fbSDKAppEvent(String eventName, String eventValues) throws JSONException {
		Bundle parameters = new Bundle();
		JSONObject Obj = new JSONObject(eventValues);
		Iterator<?> it = Obj.keys();
		float fValueToSum = 0.0f;

		while (it.hasNext()) {
			String myvalue;
			// getString converts any value to its string form, so {"level":3} is sent as parameter
			// level with value 3.
			String mykey = (String) it.next();
			myvalue = Obj.getString(mykey);
			parameters.putString(mykey, myvalue);
		}

		that.mFBAppEventsLogger.logEvent(eventName, fValueToSum, parameters);

		return "success";
	}

	/**
	 * Passes the purchase's item type, original JSON and signature as is, as three single-quoted
	 * arguments to GooglePlayBillingResult, and evaluates the call on the GL thread.
	 */
	private void PurchaseFinishedHandle(Purchase purchase) {
		final String googlePlayBillingResultMsg = String
				.format("myplatformfunction.GooglePlayBillingResult('%s','%s','%s')",
						purchase.getItemType(), purchase.getOriginalJson(),
						purchase.getSignature());

		System.out.println("googlePlayBillingResultMsg["
				+ googlePlayBillingResultMsg + "]");

		that.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(googlePlayBillingResultMsg);
			}
		});
	}

	/**
	 * Creates the rotation listener that picks one of the two landscape orientations; onResume
	 * enables it and onPause disables it.
	 */
	private final void startListener() {
		mOrientationListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int rotation) {
				// Angles are in degrees clockwise from upright; within 10 degrees of 0 the device
				// counts as upright and nothing changes.
				if ((rotation < 10) || (rotation > 350)) {
					return;
				}
				// Only the bands 81 to 99 and 261 to 279 switch orientation; angles between the
				// bands keep the current choice, so a slight tilt does not flip the screen. For
				// example, 90 selects reverse landscape and 270 selects landscape. The
				// getRequestedOrientation check avoids requesting the same orientation on every
				// sensor event.
				if (((rotation > 80) && (rotation < 100))) {
					// 是否处理了横竖屏切换，如果没有处理，对横竖屏切换进行处理
					if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
						nowOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					}
				} else if (((rotation > 170) && (rotation < 190))) {
					// 竖屏不处理
				} else if (((rotation > 260) && (rotation < 280))) {
					// 是否处理了横竖屏切换，如果没有处理，对横竖屏切换进行处理
					if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						nowOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					}
				}
			}
		};

		// 开启屏幕旋转监听
		mOrientationListener.enable();
	}

	/**
	 * WifiInfo gives the IPv4 address with its first octet in the lowest byte, so bytes are read
	 * low to high: 0x0101A8C0 becomes 192.168.1.1. Masking each shifted value with 0xFF discards
	 * sign bits. With no Wi-Fi address the result is 0.0.0.0.
	 */
	public String getHostIpAddress() {
		WifiManager wifiMgr = (WifiManager) this.getSystemService(WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		int ip = wifiInfo.getIpAddress();
		return new StringBuilder().append(ip & 0xFF).append(".")
				.append((ip >>= 8) & 0xFF).append(".").append((ip >>= 8) & 0xFF)
				.append(".").append((ip >>= 8) & 0xFF).toString();
	}

	public static String getLocalIpAddress() {
		return hostIPAdress;
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		// that must be assigned before channel() below, which reads resources through it.
		that = this;

		PowerManager pm = (PowerManager) this.getSystemService(this.POWER_SERVICE);
		// Keeps the screen bright while held; onResume acquires it and onPause releases it, so it
		// is held only while the game is in front.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, "Neo");

		myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

		// Folders are created first. If 5 MB or less is free, the avatar cache is deleted and
		// space is checked again; bHasAvaiableSpace is cleared only if the second check also
		// fails.
		createSDDir();

		if (isAvaiableSpace(5) == false)// apk空间
			deleteAvatarPath();

		if (isAvaiableSpace(5) == false)
			bHasAvaiableSpace = false;

		// Both analytics services are tagged with the channel id read from resources.
		TalkingDataGA.sPlatformType = 1;
		TalkingDataGA.init(getApplicationContext(), "YOUR_TALKINGDATA_APP_ID", channel());

		Context context = getApplicationContext();
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		strategy.setAppChannel(channel());
		CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);

		return glSurfaceView;
	}

	/**
	 * Codes 1 to 3 drive the photo flow in onActivityResult: a camera or gallery result leads to
	 * crop, whose result is uploaded and saved. They stay distinct from the billing code 5 and the
	 * Facebook login code.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	private static final String PHOTO_FILE_NAME = "self_photo.jpg";

	/**
	 * Rerunning the query also consumes any in-app items the update made owned.
	 */
	@Override
	public void receivedBroadcast() {
		// Received a broadcast notification that the inventory of items has
		// changed
		System.out.println("Received broadcast notification. Querying inventory.");
		try {
			mHelper.queryInventoryAsync(mGotInventoryListener);
		} catch (IabAsyncInProgressException e) {
			complain("Error querying inventory. Another async operation in progress.");
		}
	}

	/**
	 * The string is evaluated as script code, posted to the GL thread where the Cocos2d-x
	 * JavaScript engine runs.
	 */
	public void on_java_statechange(final String jsfunction) {
		that.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(jsfunction);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passing 0, 0 suppresses the window transition animation on returning to the game.
		overridePendingTransition(0, 0);

		TalkingDataGA.onResume(this);
		// The listener, GL view and wake lock resumed here are the ones onPause pauses and
		// releases.
		mOrientationListener.enable();
		glSurfaceView.onResume();
		if (wakeLock != null)
			wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		TalkingDataGA.onPause(this);
		mOrientationListener.disable();
		glSurfaceView.onPause();
		if (wakeLock != null)
			wakeLock.release();
	}

	/**
	 * Only MEDIA_MOUNTED counts; a read-only mount returns false.
	 */
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Runs the download on a new thread and returns success at once, so the return value says
	 * nothing about completion or failure.
	 */
	public static String downloadFile(String path, String RequestURL) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				UploadUtils.downloadFile(path, RequestURL);
			}

		};

		// 启动下载线程
		Thread payThread = new Thread(payRunnable);
		payThread.start();
		return "success";
	}

	/**
	 * Stores the save path, account and upload base for onActivityResult, then opens the camera.
	 * With storage mounted, the camera writes to self_photo.jpg in external storage, and the
	 * PHOTO_REQUEST_CAMERA result then crops that file.
	 */
	public static String takephoto(String userid, String spath, String uploadURL) {
		that.SavePath = spath;
		that.Account = userid;
		that.UploadDoMain = uploadURL;
		// 激活相机
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可用，存储照片文件
		if (hasSdcard()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
		}

		that.startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
		return "success";
	}

	/**
	 * Keeps the same state as takephoto; the picked image's Uri returns in the result data and
	 * goes straight to crop.
	 */
	public static String chooseAlbu(String userid, String spath, String uploadUrl) {
		that.SavePath = spath;
		that.Account = userid;
		that.UploadDoMain = uploadUrl;
		// 激活系统图库，选择一张图片
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		that.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
		return "success";
	}

	/**
	 * Asks the crop activity for a square 250 by 250 JPEG returned inline as a bitmap in the data
	 * extra, which onActivityResult reads under PHOTO_REQUEST_CUT.
	 */
	private void crop(Uri uri) {
		// 裁剪图片的Intent
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	// 处理结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results whose resultCode equals NONE are skipped unless the request is the billing flow.
		// The camera branch needs no data because the photo is in a known file; every branch below
		// requires data.
		if (resultCode != NONE || requestCode == GOOGLE_PLAY_BILLING) {

			if (requestCode == PHOTO_REQUEST_CAMERA) {
				if (hasSdcard()) {
					File tempFile = new File(
							Environment.getExternalStorageDirectory(),
							PHOTO_FILE_NAME);
					crop(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(that, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
							.show();
				}
			}

			// Facebook and billing results are forwarded only inside this non-null data branch.
			if (data != null) {
				if (requestCode == PHOTO_REQUEST_GALLERY) {
					crop(data.getData());
				}

				if (requestCode == PHOTO_REQUEST_CUT) {

					Bundle extras = data.getExtras();

					if (extras != null) {
						Bitmap photo = extras.getParcelable("data");
						// These fields are null unless takephoto or chooseAlbu ran in this
						// activity instance.
						if (that.UploadDoMain == null || that.Account == null
								|| that.SavePath == null) {
							Toast.makeText(this, "头像上传失败", 3000).show();
						} else {
							// With UploadDoMain /up and Account 42 the URL is /up?filename=42.
							String uploadUrl = String.format(
									"%s?filename=%s", that.UploadDoMain,
									that.Account);
							Log.d("TAG", uploadUrl);
							UploadUtils.uploadFile(photo, uploadUrl);

							ByteArrayOutputStream os = new ByteArrayOutputStream();
							// The bitmap is encoded before recycle frees its pixels; PNG is
							// lossless, so the quality 64 has no effect. The bytes then overwrite
							// the file at SavePath, and ONDOMYPHOTO(); is evaluated in script once
							// it is written.
							photo.compress(CompressFormat.PNG, 64, os);
							photo.recycle();
							String savepath = that.SavePath;
							File f = new File(savepath);

							try {

								FileOutputStream fileos = new FileOutputStream(f);

								fileos.write(os.toByteArray());
								os.flush();
								fileos.flush();
								os.close();
								fileos.close();
								on_java_statechange("ONDOMYPHOTO();");

							}

							catch (Exception e)

							{
								e.printStackTrace();
							}

						}
					}
				}
				// facebook增加
				if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
					callbackManager.onActivityResult(requestCode, resultCode, data);
				}
				// handleActivityResult returns true only for the purchase flow's request code and
				// then calls mPurchaseFinishedListener.
				if (mHelper.handleActivityResult(requestCode, resultCode, data)) {
					System.out.println("onActivityResult handled by IABUtil.");
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public static String getVerificationCode(String phString) {
		return "success";
	}

	public static String submitVerificationCode(String phString,
			String VerificationCode) {
		return "success";
	}

	/**
	 * The arguments are ignored; it reapplies the orientation last chosen by the rotation listener
	 * and returns 100, as does setH.
	 */
	public static int setE(int a, int b) {
		that.setRequestedOrientation(nowOrientation);
		return 100;
	}

	public static int setH(int a, int b) {
		that.setRequestedOrientation(nowOrientation);
		return 100;
	}

	// 神州付点卡

	public static String shenzhoufu(String strValue, String strValue2)
			throws Exception {
		return "";
	}

	// 支付宝/微信充值
	public static int Purchaseimpl(final String str) throws JSONException {
		// paytype 0001 goes to ALIPAY and 0071 to WeiXing, each given the whole JSON; any other
		// value does nothing. A missing paytype throws JSONException, and otherwise the result is
		// always 100.
		JSONObject Obj = new JSONObject(str);
		String paytype = Obj.getString("paytype");
		if (paytype.equals("0001")) {
			ALIPAY pay = new ALIPAY(that);
			pay.topay(Obj);
		} else if (paytype.equals("0071")) {
			WeiXing pay = new WeiXing(that);
			pay.topay(Obj);
		}

		return 100;
	}

	/**
	 * Root view size in pixels, 0 until the view has been laid out; the arguments are ignored, as
	 * in getketwidth.
	 */
	public static int getketheight(int a, int b) {

		int YNumber = that.getWindow().getDecorView().getRootView().getHeight();

		return YNumber;
	}

	public static int getketwidth(int a, int b) {

		int XNumber = that.getWindow().getDecorView().getRootView().getWidth();

		return XNumber;
	}

	/**
	 * Returns -1 when there is no active network or no that, and for any type other than Wi-Fi (1)
	 * and mobile (2).
	 */
	public static int checkNetworkState(int a, int b) {

		int nType = -1;

		if (that != null) {

			ConnectivityManager mconnectivity = (ConnectivityManager) that
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (mconnectivity != null) {

				NetworkInfo mnetwokinfo = mconnectivity.getActiveNetworkInfo();

				if (mnetwokinfo != null) {

					int type = mnetwokinfo.getType();

					if (type == ConnectivityManager.TYPE_WIFI) // wifi
					{
						nType = 1;

					} else if (type == ConnectivityManager.TYPE_MOBILE) // 2G或者3G

					{
						nType = 2;
					}

				}

			}

		}

		return nType;
	}

	/**
	 * Falls back to a fixed number string only when the SIM reports null; an empty string is
	 * returned as it is.
	 */
	public static String getphonenumber(int a) {
		TelephonyManager telephonyManager = (TelephonyManager) that
				.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNo = telephonyManager.getLine1Number();
		if (phoneNo == null)
			phoneNo = "13800138000";
		return phoneNo;
	}

	/**
	 * May return null when no subscriber id is available.
	 */
	public static String getIMSI(int a) {
		TelephonyManager telephonyManager = (TelephonyManager) that
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = telephonyManager.getSubscriberId();
		return IMSI;
	}

	public static String getIMEI() {
		TelephonyManager telephonyManager = (TelephonyManager) that
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = telephonyManager.getDeviceId();
		return IMEI;

	}

	/**
	 * Maps leading digits of the subscriber id to a code: 46000, 46002 and 46007 give 02, 46001
	 * and 46006 give 01, 46003 and 46005 give 03. A null id or any other prefix also gives 02.
	 */
	public static String getProvider(int a) {
		TelephonyManager telephonyManager = (TelephonyManager) that
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = telephonyManager.getSubscriberId();
		String strRet = "02";
		if (IMSI != null) {
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
					|| IMSI.startsWith("46007")) {
				strRet = "02";
			} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
				strRet = "01";
			} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
				strRet = "03";
			}
		}
		return strRet;
	}

	/**
	 * Turns Wi-Fi on if it is off, then returns the raw integer address in the low-byte-first
	 * order that getHostIpAddress decodes.
	 */
	public static int GetIp(int a, int b) {

		WifiManager wifiManager = (WifiManager) that
				.getSystemService(that.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) // 检查wifi是否开启
			wifiManager.setWifiEnabled(true);

		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();

		return ipAddress;

	}

	public static String getAndroidId(int a) {

		String androidId = Secure.getString(
				AppActivity.that.getContentResolver(), Secure.ANDROID_ID);
		return androidId;
	}

	/**
	 * Returns the MAC string WifiInfo reports for the current connection.
	 */
	public static String sysmac() {
		WifiManager wifi = (WifiManager) that.getSystemService(WIFI_SERVICE);

		WifiInfo info = wifi.getConnectionInfo();

		return info.getMacAddress();

	}

	/**
	 * String concatenation turns a null id into the text null, so hashCode never fails on a
	 * missing value. The Android id hash fills the high 64 bits; the low 64 bits OR the device id
	 * hash, shifted left 32, with the SIM serial hash. The same three inputs therefore always give
	 * the same UUID.
	 */
	public static String sysuuid() {

		final TelephonyManager tm = (TelephonyManager) that
				.getSystemService(TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ android.provider.Settings.Secure.getString(
						that.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();

		return uniqueId;
	}

	/**
	 * Returns the same value as getAndroidId.
	 */
	public static String sysdeviceid() {
		String androidId = Secure.getString(
				AppActivity.that.getContentResolver(), Secure.ANDROID_ID);
		return androidId;
	}

	/**
	 * Read through that, so it is only available after onCreateView assigns it.
	 */
	public static String channel() {
		return AppActivity.that.getString(R.string.districhannelid);
	}

	public static String channelname() {
		return AppActivity.that.getString(R.string.districhannelidnew);
	}

	public static String mallversion() {
		return AppActivity.that.getString(R.string.mallversion);
	}

	public static String getDeviceModel(int a) {

		return android.os.Build.MODEL;

	}

	/**
	 * Opens MyBrowserView with the URL and tag in the extras url and mytag; always returns 0.
	 */
	public static int OpenUrlByBrowserView(String httpUrl, int tag) {
		Intent intent = new Intent();
		intent.setClass(that, MyBrowserView.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", httpUrl);
		bundle.putInt("mytag", tag);
		intent.putExtras(bundle);
		that.startActivity(intent);
		return 0;
	}

	boolean ExistSDCard() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	/**
	 * Free space in whole megabytes, truncated: 1000 free blocks of 4096 bytes are 4,096,000
	 * bytes, reported as 3.
	 */
	public long getSDFreeSize() {
		// 取得sdcard文件路径
		File path = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 空闲的数据块的数量
		long freeBlocks = sf.getAvailableBlocks();
		// 返回SD卡空闲大小
		return (freeBlocks * blockSize) / 1024 / 1024; // 单位MB
	}

	/**
	 * Uses updategame on external storage only with more than 30 MB free; exactly 30 falls back to
	 * the internal files folder. Both paths end in a slash so installApk can append a file name.
	 */
	public static String getDownLoadPath(int a) {

		String savePath = "";

		if (that.ExistSDCard() && that.getSDFreeSize() > 30) {
			savePath = Environment.getExternalStorageDirectory()
					+ "/updategame/"; // 保存到sd卡
		} else {
			savePath = AppActivity.that.getFilesDir().getAbsolutePath() + "/";
		}

		return savePath;
	}

	/**
	 * Returns the empty string when storage is not mounted or 5 MB or less is free, so callers
	 * must treat an empty path as no storage.
	 */
	public static String myGetAvatarSavePath(int a) {
		String SavePath;
		boolean sdcard_exist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (!sdcard_exist)// 后续应该弹出窗口提示用户存储卡不存在的错误
		{
			return "";
		}
		if (AppActivity.that.isAvaiableSpace(5) == false)// apk空间
		{
			return "";
		} else {
			SavePath = Environment.getExternalStorageDirectory()
					+ "/dwc_brinovan/avatar/";

		}
		return SavePath;
	}

	// 判断sd卡是否存在,并且有没有apk大小空间

	public static boolean isAvaiableSpace(int sizeMb) {

		// False when storage is not mounted; otherwise true only if free whole megabytes strictly
		// exceed sizeMb, so 5 free with sizeMb 5 gives false.
		boolean ishasSpace = false;

		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			String sdcard = Environment.getExternalStorageDirectory().getPath();
			StatFs statFs = new StatFs(sdcard);
			long blockSize = statFs.getBlockSize();
			long blocks = statFs.getAvailableBlocks();
			long availableSpare = (blocks * blockSize) / (1024 * 1024);
			// sd卡剩余空间大于sizeMb时返回true
			if (availableSpare > sizeMb)
				ishasSpace = true;
			else
				ishasSpace = false;

		}
		return ishasSpace;
	}

	/**
	 * mkdir creates one level at a time, so dwc_brinovan is made before its avatar subfolder;
	 * existing folders are left as they are.
	 */
	public void createSDDir() {
		Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String texas_path = Environment.getExternalStorageDirectory()
				+ "/dwc_brinovan";
		File dir = new File(texas_path);
		dir.mkdir();
		String avatar_path = texas_path + "/avatar";
		File dir1 = new File(avatar_path);
		dir1.mkdir();

		String updategame = Environment.getExternalStorageDirectory()
				+ "/updategame";
		File dir2 = new File(updategame);
		dir2.mkdir();
	}

	/**
	 * Deletes each entry directly inside the avatar folder, then the folder itself.
	 */
	public void deleteAvatarPath() {
		File aPhotoUpSys = new File(Environment.getExternalStorageDirectory()
				+ "/dwc_brinovan/avatar");
		if (aPhotoUpSys.exists()) {
			File dirFile = new File(Environment.getExternalStorageDirectory()
					+ "/dwc_brinovan/avatar");
			File[] files = dirFile.listFiles();
			if (files != null) {
				int count = files.length;

				for (int i = 0; i < count; i++) {
					File file = files[i];
					file.delete();
				}

			}
			dirFile.delete();

		}
	}

	// 复制文件
	public static void copyFile(String oldPath, String newPath) {
		// Streams in 1444-byte chunks and logs the running byte count. A missing source does
		// nothing, and any error is only printed, so callers check the destination afterwards, as
		// installApk does.
		try {
			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists()) { // 文件存在时
				InputStream inStream = new FileInputStream(oldPath); // 读入原文件
				FileOutputStream fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1444];
				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread; // 字节数 文件大小
					System.out.println(bytesum);
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
				fs.close();
			}
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();

		}

	}

	/**
	 * Copies the package into the download folder under its last path segment, so /a/b/game.apk
	 * becomes game.apk there, then opens the package installer on that copy. Returns filenoExist
	 * when the copy is absent.
	 */
	public static String installApk(String ApkFileName) {
		String path = getDownLoadPath(1);
		String strarray[] = ApkFileName.split("/");
		String filename = strarray[strarray.length - 1];
		String newFileName = path + filename;

		copyFile(ApkFileName, newFileName);

		File apkfile = new File(newFileName);

		if (!apkfile.exists()) {
			return "filenoExist";
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");

		that.startActivity(i);
		return "success";
	}

	/**
	 * Returns you when the package manager knows the name, including packages listed as
	 * uninstalled, and muyou for null, empty or unknown names.
	 */
	public static String checkApkExist(String packageName) {
		if (packageName == null || "".equals(packageName))
			return "muyou";
		try {
			that.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return "you";
		} catch (NameNotFoundException e) {
			return "muyou";
		}
	}

	/**
	 * Launches the named activity of another package by explicit component, passing username and
	 * passwd extras; startActivity throws if that component does not exist.
	 */
	public static String StartMyAPP(String strPackageName, String activename,
			String strusername, String strpasswd) {
		Intent intent = new Intent();
		ComponentName name = new ComponentName(strPackageName, activename);
		Bundle bundle = new Bundle();
		bundle.putString("username", strusername);
		bundle.putString("passwd", strpasswd);
		intent.putExtras(bundle);
		intent.setComponent(name);
		that.startActivity(intent);
		return "success";
	}

	public static String addLoginTimes() {
		MyLoginTimes++;
		return "success";
	}

	public static int getLoginTimes() {
		return MyLoginTimes;
	}

	public static String setLoginTimes(int times) {
		MyLoginTimes = times;
		return "666";
	}

	public static String setUpgradeStage(int stage) {
		MyUpgradeStage = stage;
		return "success";
	}

	public static int getUpgradeStage() {
		return MyUpgradeStage;
	}

	/**
	 * For /x/y/z it makes /x/y and then /x/y/z, one level each, and writes version.manifest and
	 * project.manifest inside. Each write has its own try, so one failure does not stop the other.
	 * The return value is fixed.
	 */
	public static String createManifestFile(String PathString,
			String versionManifestString, String projectManifestString) {
		int index = PathString.lastIndexOf("/");
		String mystring = PathString.substring(0, index);
		File dir1 = new File(mystring);
		dir1.mkdir();
		File dir2 = new File(PathString);
		dir2.mkdir();
		String savepath = PathString + "/version.manifest";
		File f = new File(savepath);
		try (FileOutputStream fileos = new FileOutputStream(f)) {
			fileos.write(versionManifestString.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}

		savepath = PathString + "/project.manifest";
		f = new File(savepath);
		try (FileOutputStream fileos = new FileOutputStream(f)) {
			fileos.write(projectManifestString.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return "00000000";
	}

	/**
	 * Returns 0 when the package is not installed.
	 */
	public static int getVersionCode(String packagename) {
		PackageInfo info;
		try {
			info = that.getPackageManager().getPackageInfo(packagename, 0);
			return info.versionCode;
		} catch (NameNotFoundException e) {
			return 0;
		}
	}

	public static String getMyPackageName() {
		return that.getPackageName();
	}

	/**
	 * Parses the bytes as an X.509 certificate, logs its algorithm, serial and subject, and
	 * returns the public key's toString form, or empty on a parsing error.
	 */
	public static String parseSignature(byte[] signature) {
		String pubKey = "";
		try {
			CertificateFactory certFactory = CertificateFactory
					.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory
					.generateCertificate(new ByteArrayInputStream(signature));
			pubKey = cert.getPublicKey().toString();
			String signNumber = cert.getSerialNumber().toString();
			System.out.println("signName:" + cert.getSigAlgName());
			System.out.println("pubKey:" + pubKey);
			System.out.println("signNumber:" + signNumber);
			System.out.println("subjectDN:"
					+ cert.getSubjectDN().toString());
		} catch (CertificateException e) {
			e.printStackTrace();
			pubKey = "";
		}
		return pubKey;
	}

	/**
	 * Formats the digest as lower-case two-digit hex bytes joined by colons: bytes 0x0A and 0xFF
	 * give 0a:ff. Masking with 0xff keeps negative bytes from turning into eight-digit hex.
	 */
	private static String doFingerprint(byte[] certificateBytes, String algorithm)
			throws Exception {
		// lets generate a md5 / sha1 object
		MessageDigest md = MessageDigest.getInstance(algorithm);

		// get the certificate bytes and update the algorithm with those bytes
		md.update(certificateBytes);

		// ok, lets generate the algorithm bytes ...
		final byte[] digest = md.digest();

		// buffer it to a string ...
		String toRet = "";
		for (int i = 0; i < digest.length; i++) {
			if (i != 0) {
				toRet += ":";
			}
			int b = digest[i] & 0xff;
			String hex = Integer.toHexString(b);
			if (hex.length() == 1) {
				toRet += "0";
			}
			toRet += hex;
		}

		return toRet;
	}

	/**
	 * MD5 of the first signing certificate with the colons removed, giving 32 hex characters; on
	 * any error the literal getMysign is returned.
	 */
	public static String getMysign() {
		String ret = "getMysign";
		try {
			PackageInfo packageInfo = that.getPackageManager().getPackageInfo(
					that.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature sign = packageInfo.signatures[0];
			ret = doFingerprint(sign.toByteArray(), "MD5");
			ret = ret.replaceAll(":", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	@SuppressLint("NewApi")
	public static String copyToClipboard(String cpStr) {

		// ClipData is used above API 11, while API 11 and below fall back to the older text
		// ClipboardManager; myClipboard comes from onCreateView.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			ClipData myClip = ClipData.newPlainText("text", cpStr);
			myClipboard.setPrimaryClip(myClip);
		} else {
			android.text.ClipboardManager myClipboard = (android.text.ClipboardManager) that
					.getSystemService(CLIPBOARD_SERVICE);
			myClipboard.setText(cpStr);
		}

		return "1";
	}

	/**
	 * Depth first: children are deleted before their directory, since File.delete only removes
	 * empty directories.
	 */
	private static void deleteFilesByDirectory(File directory) {
		if (directory != null) {
			if (directory.isFile()) {
				directory.delete();
			} else if (directory.isDirectory()) {
				File[] childFile = directory.listFiles();
				if (childFile == null || childFile.length == 0) {
					directory.delete();
					return;
				}
				for (File f : childFile) {
					deleteFilesByDirectory(f);
				}
				directory.delete();
			}
		}
	}

	/**
	 * Falls back to the relative string mnt/sdcard when storage is not mounted.
	 */
	public static String getSDCardPath() {
		String sdcard = "mnt/sdcard";
		// 判断sd卡是否存在
		boolean sdcardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			sdcard = Environment.getExternalStorageDirectory().getPath();
		}
		return sdcard;
	}
	
	/**
	 * Reads shareType, titleText, urlText and imageName first; a missing key or any failure below
	 * is printed, and the method still returns 1.
	 */
	public static int shareContent(final String obj) {
		try {
			JSONObject jsonObject = new JSONObject(obj);
			int shareType = jsonObject.getInt("shareType");
			String title = jsonObject.getString("titleText");
			String url = jsonObject.getString("urlText");
			String image = jsonObject.getString("imageName");
			
			switch(shareType) {
			case 1: {
				final String succeedCallback = jsonObject.getString("succeedCallback");
				final String failedCallback = jsonObject.getString("failedCallback");
				
				// Type 1 looks up imageName as a drawable resource by name and shares a webpage
				// with that image to WechatMoments.
				ApplicationInfo appInfo = that.getApplicationInfo();
				int resId = that.getResources().getIdentifier(image, "drawable", appInfo.packageName);
				Bitmap imageData = BitmapFactory.decodeResource(that.getResources(), resId);
				
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setShareType(Platform.SHARE_TEXT);
				sp.setShareType(Platform.SHARE_IMAGE);
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setImageData(imageData);
				sp.setTitle(title);
				sp.setUrl(url);
				
				// 微信朋友圈
				Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
				// Error and cancel both evaluate failedCallback, and completion evaluates
				// succeedCallback, each posted to the GL thread for the JavaScript engine.
				plat.setPlatformActionListener(new PlatformActionListener() {
	
					@Override
					public void onError(Platform platform, int errerCode,
							Throwable e) {
						System.out.println("---------onError-------");
						System.out.println("-----errerCode:"+errerCode);
						if(failedCallback != null)
						{
							AppActivity.that.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									Cocos2dxJavascriptJavaBridge.evalString(failedCallback);
								}
							});
						}
					}
	
					@Override
					public void onComplete(Platform platform, int errerCode,
							HashMap<String, Object> map) {
						System.out.println("---------onComplete-------");
						if(succeedCallback != null)
						{
							AppActivity.that.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									Cocos2dxJavascriptJavaBridge.evalString(succeedCallback);
								}
							});
						}
					}
	
					@Override
					public void onCancel(Platform platform, int errerCode) {
						System.out.println("---------onCancel-------");
						if(failedCallback != null)
						{
							AppActivity.that.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									Cocos2dxJavascriptJavaBridge.evalString(failedCallback);
								}
							});
						}
					}
	
				});
				// 执行图文分享
				plat.share(sp);
				break;
			}
			
			// Type 2 opens the OnekeyShare panel; here imageName is used as a local file path, and
			// the URL is set only when it is non-empty.
			case 2: {
				String content = jsonObject.getString("bodyText");
				OnekeyShare oks = new OnekeyShare();
	            // title标题
	            oks.setTitle(title);
	            // text是分享文本
	            oks.setText(content);
	            // imagePath是图片的本地路径
	            oks.setImagePath(image);//确保SDcard下面存在此张图片
	            oks.setSilent(true);
	            if (url != null && url.length() > 0) {
	            	oks.setUrl(url);
	            }
	            // 启动分享GUI
	            oks.show(that);
	            break;
			}
			// Any other share type does nothing.
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * Removes the file or whole directory tree at filePath; returns ok whether or not deletion
	 * succeeded.
	 */
	public static String cleanCustomCache(final String filePath) {
        /**文件缓存**/
		File cacheFile = new File(filePath);
		deleteFilesByDirectory(cacheFile);
        return "ok";
	}

	/**
	 * Delegates to UploadUtils with the activity as context; always returns ok.
	 */
	public static String saveImageToAlbum(final String fileName, final String filePath, final String url)
    {
		UploadUtils.saveImageToAlbum(that, fileName, filePath, url);
        return "ok";
    }
}
