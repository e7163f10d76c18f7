/*
 * Launches AppActivity with a roomy card and checks its start-up effects: the Cocos2dx view as
 * content, folders on the card, the channel passed to analytics and crash reporting, and a held
 * wake lock. It then walks the activity through pause, resume and destroy.
 */
package com.brinovan.doudizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

public class LaunchTest extends GameTest {

	@Test
	public void launchesWithTheEngineViewAndGoesThroughItsLife() {
		// 100000 blocks of 4 KiB is about 390 MB free.
		mountCard(100000);
		ActivityController<AppActivity> controller = launch();
		AppActivity activity = controller.get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		File sd = Environment.getExternalStorageDirectory();
		assertTrue(new File(sd, "dwc_brinovan/avatar").isDirectory());
		assertTrue(new File(sd, "updategame").isDirectory());
		assertEquals("1001", AppActivity.channel());
		assertTrue(log("TalkingDataGA").get(0).contains("channel=1001"));
		assertTrue(log("CrashReport").get(0).contains("channel=1001"));
		assertTrue(activity.wakeLock.isHeld());

		controller.pause();
		// The analytics service logs each pause and resume with the activity's name.
		assertTrue(log("TalkingDataGA").contains("onPause AppActivity"));
		controller.resume().pause().stop().destroy();
		assertTrue(log("TalkingDataGA").contains("onResume AppActivity"));
	}
}
