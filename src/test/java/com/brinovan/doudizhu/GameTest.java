/*
 * Base for the app's Robolectric tests: launch takes AppActivity through its full start-up, and
 * the helpers plant a mounted card or an installed WeChat. log reads log lines by tag, and scripts
 * sent to the game are read from the JavaScript bridge's tag.
 */
package com.brinovan.doudizhu;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Environment;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

// Launches AppActivity as Android does and reads what reaches the game and the services' logs.
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	static ActivityController<AppActivity> launch() {
		return Robolectric.buildActivity(AppActivity.class).setup();
	}

	// a mounted card with that many free 4 KiB blocks
	static void mountCard(int freeBlocks) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The total, free and available block counts are all set to the same number.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), freeBlocks, freeBlocks, freeBlocks);
	}

	static void installWechat() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// A bare PackageInfo carrying only WeChat's package name is enough for lookups by that
		// name.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
	}

	static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	static List<String> scripts() {
		return log("Cocos2dxJavascriptJavaBridge");
	}

	// waits for a worker thread's effect
	static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// Polls up to 100 times at 50 ms, about 5 seconds, and returns quietly on timeout, so the
		// caller's next assertion reports the failure.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
		}
	}
}
