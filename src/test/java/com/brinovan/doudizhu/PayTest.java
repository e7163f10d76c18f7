/*
 * Checks Purchaseimpl's dispatch on paytype: 0001 goes to Alipay on a worker thread, 0071 goes to
 * WeChat and 0002 goes nowhere, each returning 100. A missing paytype throws JSONException.
 */
package com.brinovan.doudizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONException;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

public class PayTest extends GameTest {
	static final String WECHAT = "{\"paytype\":\"0071\",\"appid\":\"wxapp\",\"partnerid\":\"p\",\"prepayid\":\"pre\","
			+ "\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}";

	@Test
	public void alipayPaysTheOrderStringAndPrintsItsUnpaidAnswer() throws Exception {
		launch();
		// Standard output is swapped for a buffer because the Alipay result is only printed. The
		// finally block restores it even when the assertion fails.
		PrintStream stdout = System.out;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			assertEquals(100, AppActivity.Purchaseimpl("{\"paytype\":\"0001\",\"orderInfo\":\"app_id=1&sign=x\"}"));
			// The payment runs on its own thread, so the test polls the buffer for the printed
			// result.
			await(() -> out.toString().contains("alipay result"));
		} finally {
			System.setOut(stdout);
		}
		assertEquals(Arrays.asList("payV2 app_id=1&sign=x"), log("PayTask"));
		assertTrue(out.toString().contains("resultStatus=6001"));
	}

	@Test
	public void wechatGetsThePayRequestOnlyWhenInstalled() throws Exception {
		AppActivity activity = launch().get();
		assertEquals(100, AppActivity.Purchaseimpl(WECHAT));
		// Without WeChat installed, the pay request starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		installWechat();
		AppActivity.Purchaseimpl(WECHAT);
		Intent pay = shadowOf(activity).getNextStartedActivity();
		// Once WeChat is installed, the request reaches its package with the app id, prepay id and
		// package value as extras.
		assertEquals("com.tencent.mm", pay.getPackage());
		assertEquals("wxapp", pay.getStringExtra("_wxapi_appid"));
		assertEquals("pre", pay.getStringExtra("_wxapi_payreq_prepayid"));
		assertEquals("Sign=WXPay", pay.getStringExtra("_wxapi_payreq_packagevalue"));
	}

	@Test
	public void anotherPaytypeDoesNothingAndAMissingOneThrows() throws Exception {
		AppActivity activity = launch().get();
		installWechat();
		assertEquals(100, AppActivity.Purchaseimpl("{\"paytype\":\"0002\"}"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		try {
			AppActivity.Purchaseimpl("{}");
			fail();
		} catch (JSONException expected) {
		}
	}
}
