/*
 * Checks shareContent's two share types. Type 1 sends the link and the app icon to WeChat and runs
 * the game's success or failure callback. Type 2 opens the system chooser with a plain-text
 * message.
 */
package com.brinovan.doudizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import java.util.Arrays;

public class ShareTest extends GameTest {

	@Test
	public void momentsGetTheIconAndTheGameHearsWhetherWechatWasThere() {
		AppActivity activity = launch().get();
		String share = "{\"shareType\":1,\"titleText\":\"t\",\"urlText\":\"http://u\",\"imageName\":\"icon\","
				+ "\"succeedCallback\":\"ok();\",\"failedCallback\":\"fail();\"}";
		assertEquals(1, AppActivity.shareContent(share));
		// Without WeChat only the failure callback runs; after installWechat, the success callback
		// runs and the share reaches WeChat.
		assertEquals(Arrays.asList("fail();"), scripts());
		installWechat();
		AppActivity.shareContent(share);
		assertEquals(Arrays.asList("fail();", "ok();"), scripts());
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals("http://u", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(sent.getParcelableExtra("imageData"));
	}

	@Test
	public void oneKeyShareOpensTheChooserAndAMissingKeyIsCaught() {
		AppActivity activity = launch().get();
		assertEquals(1, AppActivity.shareContent("{\"shareType\":2,\"titleText\":\"t\",\"bodyText\":\"b\","
				+ "\"urlText\":\"http://u\",\"imageName\":\"/sdcard/a.png\"}"));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The body and URL are joined by a newline.
		assertEquals("b\nhttp://u", send.getStringExtra(Intent.EXTRA_TEXT));

		// Missing keys are caught inside the call: it still returns 1 but starts nothing.
		assertEquals(1, AppActivity.shareContent("{\"shareType\":2,\"titleText\":\"t\"}"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
