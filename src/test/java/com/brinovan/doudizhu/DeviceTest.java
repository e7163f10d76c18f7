/*
 * Checks AppActivity's static device, app, storage and update queries against values planted in
 * Robolectric's service shadows. deviceAndNetwork plants wifi, telephony and Android-id values,
 * launches, and reads each one back. theApp covers package facts, the clipboard and orientation.
 * storage mounts cards of chosen sizes, and updates writes manifests, copies an APK and starts
 * other apps. Values changed after launch show that the queries read the services at call time.
 */
package com.brinovan.doudizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.OrientationEventListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.UUID;

public class DeviceTest extends GameTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void deviceAndNetwork() throws Exception {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getByAddress(new byte[] { 127, 0, 0, 9 }));
		shadowOf(wifi).setMacAddress("02:aa:bb:cc:dd:ee");
		WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifiManager).setConnectionInfo(wifi);
		// Wifi is switched off here, and it is on again after the launch and the address queries.
		wifiManager.setWifiEnabled(false);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("imei1");
		shadowOf(phone).setSimSerialNumber("sim1");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid");
		launch();

		// The first AppsFlyer log line ends with the planted IMEI and Android id, so launch hands
		// both to the attribution setup.
		assertTrue(log("AppsFlyerLib").get(0).endsWith("imei=imei1 androidId=aid"));
		assertEquals("127.0.0.9", AppActivity.getLocalIpAddress());
		// This is the same address as an int, with its first octet 127 (0x7f) in the lowest byte:
		// 0x0900007f.
		assertEquals(0x0900007f, AppActivity.GetIp(0, 0));
		assertTrue(wifiManager.isWifiEnabled());
		assertEquals("02:aa:bb:cc:dd:ee", AppActivity.sysmac());
		assertEquals("imei1", AppActivity.getIMEI());
		assertEquals("aid", AppActivity.getAndroidId(0));
		assertEquals("aid", AppActivity.sysdeviceid());
		// The UUID's high 64 bits are the Android id's hashCode, and its low 64 bits hold the
		// IMEI's hashCode above the SIM serial's hashCode.
		assertEquals(new UUID("aid".hashCode(), ((long) "imei1".hashCode() << 32) | "sim1".hashCode()).toString(),
				AppActivity.sysuuid());
		assertTrue(AppActivity.getketwidth(0, 0) > 0 && AppActivity.getketheight(0, 0) > 0);

		// With no line number planted, the call returns this fixed number. Once one is set, it is
		// returned as is.
		assertEquals("13800138000", AppActivity.getphonenumber(0));
		shadowOf(phone).setLine1Number("13912345678");
		assertEquals("13912345678", AppActivity.getphonenumber(0));

		// With no subscriber id planted, the code is 02. The table then maps each planted IMSI to
		// a code, and getIMSI returns the IMSI unchanged.
		assertEquals("02", AppActivity.getProvider(0));
		String[][] providers = { { "460070", "02" }, { "460060", "01" }, { "460050", "03" }, { "310260", "02" } };
		for (String[] p : providers) {
			shadowOf(phone).setSubscriberId(p[0]);
			assertEquals(p[0], AppActivity.getIMSI(0));
			assertEquals(p[0], p[1], AppActivity.getProvider(0));
		}

		ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wifi maps to 1 and mobile to 2, and with no active network the result is -1.
		int[][] types = { { ConnectivityManager.TYPE_WIFI, 1 }, { ConnectivityManager.TYPE_MOBILE, 2 } };
		for (int[] t : types) {
			shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					t[0], 0, true, NetworkInfo.State.CONNECTED));
			assertEquals(t[1], AppActivity.checkNetworkState(0, 0));
		}
		shadowOf(net).setActiveNetworkInfo(null);
		assertEquals(-1, AppActivity.checkNetworkState(0, 0));
	}

	@Test
	public void theApp() throws Exception {
		AppActivity activity = launch().get();
		assertEquals("official", AppActivity.channelname());
		assertEquals("1", AppActivity.mallversion());
		assertEquals("com.moglo.pokerclub", AppActivity.getMyPackageName());
		// The app's own version code is 1, and an unknown package gives 0 instead of throwing.
		assertEquals(1, AppActivity.getVersionCode(AppActivity.getMyPackageName()));
		assertEquals(0, AppActivity.getVersionCode("no.such.app"));
		// Before a signature is planted, the call returns its own name. After that, it returns 32
		// lowercase hex digits computed from the signature bytes.
		assertEquals("getMysign", AppActivity.getMysign());
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("abc".getBytes()) };
		assertEquals("900150983cd24fb0d6963f7d28e17f72", AppActivity.getMysign());

		assertEquals("1", AppActivity.copyToClipboard("room 42"));
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("room 42", clipboard.getPrimaryClip().getItemAt(0).getText());

		// The orientation listener is private, so the test reads it by reflection and feeds it
		// angles by hand.
		OrientationEventListener listener = ReflectionHelpers.getField(activity, "mOrientationListener");
		listener.onOrientationChanged(90);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
		listener.onOrientationChanged(180);
		// Portrait is forced so that setE's effect shows: after 90 and then 180, it returns 100
		// and restores reverse landscape.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		assertEquals(100, AppActivity.setE(0, 0));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
		listener.onOrientationChanged(270);
		// After 270, setH restores plain landscape instead.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		assertEquals(100, AppActivity.setH(0, 0));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
	}

	@Test
	public void storage() throws Exception {
		AppActivity activity = launch().get();
		// With no card mounted, the path falls back to this fixed relative string, the avatar path
		// is empty and not even 1 MB counts as available.
		assertEquals("mnt/sdcard", AppActivity.getSDCardPath());
		assertEquals("", AppActivity.myGetAvatarSavePath(0));
		assertFalse(AppActivity.isAvaiableSpace(1));
		mountCard(1500); // 5.9 MB free: 5 whole MB, not more than 5
		String sd = Environment.getExternalStorageDirectory().getPath();
		assertEquals(sd, AppActivity.getSDCardPath());
		assertTrue(AppActivity.isAvaiableSpace(4));
		assertFalse(AppActivity.isAvaiableSpace(5));
		// About 5.9 MB free is still too little for the avatar folder, while 2000 blocks, about
		// 7.8 MB, is enough.
		assertEquals("", AppActivity.myGetAvatarSavePath(0));
		mountCard(2000);
		assertEquals(sd + "/dwc_brinovan/avatar/", AppActivity.myGetAvatarSavePath(0));

		File cache = new File(activity.getCacheDir(), "c/d");
		cache.mkdirs();
		Files.write(new File(cache, "f").toPath(), "x".getBytes());
		// Deletes the folder with everything under it, the folder itself included, and returns ok.
		assertEquals("ok", AppActivity.cleanCustomCache(activity.getCacheDir() + "/c"));
		assertFalse(new File(activity.getCacheDir(), "c").exists());
	}

	@Test
	public void updates() throws Exception {
		AppActivity activity = launch().get();
		File dir = new File(activity.getCacheDir(), "manifests/game");
		// The directory does not exist yet. The call creates it, writes both manifests verbatim
		// and returns eight zeros.
		assertEquals("00000000", AppActivity.createManifestFile(dir.getPath(), "{\"v\":1}", "{\"p\":1}"));
		assertEquals("{\"v\":1}", new String(Files.readAllBytes(new File(dir, "version.manifest").toPath())));
		assertEquals("{\"p\":1}", new String(Files.readAllBytes(new File(dir, "project.manifest").toPath())));

		File apk = new File(activity.getCacheDir(), "game.apk");
		assertEquals("filenoExist", AppActivity.installApk(apk.getPath()));
		Files.write(apk.toPath(), "APK".getBytes());
		assertEquals("success", AppActivity.installApk(apk.getPath()));
		File copy = new File(activity.getFilesDir(), "game.apk");
		assertEquals("APK", new String(Files.readAllBytes(copy.toPath())));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("file://" + copy, install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());

		// you means the package is installed and muyou means it is not, an empty name included.
		assertEquals("you", AppActivity.checkApkExist("com.moglo.pokerclub"));
		assertEquals("muyou", AppActivity.checkApkExist("no.such.app"));
		assertEquals("muyou", AppActivity.checkApkExist(""));

		// Starts the named component explicitly and passes the password as the passwd extra.
		assertEquals("success", AppActivity.StartMyAPP("com.other", "com.other.Main", "u", "pw"));
		Intent other = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.other.Main", other.getComponent().getClassName());
		assertEquals("pw", other.getStringExtra("passwd"));
	}
}
