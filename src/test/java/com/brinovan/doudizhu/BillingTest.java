/*
 * Drives Google Play billing through AppActivity's static bridge calls and checks the scripts the
 * game receives. openBuyScreen and buy answer the store's screen through the activity-result
 * shadow, so a purchase exists only after receiveResult. The tests cover paid, owned, consumed,
 * cancelled and malformed orders, plus items still owned at launch or announced by the store's
 * broadcast.
 */
package com.brinovan.doudizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.googleplay.util.IabHelper;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;

public class BillingTest extends GameTest {
	/**
	 * iospid becomes the sku, and body, orderid and realmoney are joined with underscores into the
	 * developer payload b_o1_6.
	 */
	static final String ORDER = "{\"iospid\":\"gold\",\"body\":\"b\",\"orderid\":\"o1\",\"realmoney\":\"6\"}";
	static final String JSON = "{\"productId\":\"gold\",\"purchaseToken\":\"t1\"}";
	static final String CONSUME = "{\"ItemType\":\"inapp\",\"OriginalJson\":" + org.json.JSONObject.quote(JSON)
			+ ",\"Signature\":\"sig\"}";

	static Intent openBuyScreen(AppActivity activity) throws JSONException {
		assertEquals("success", AppActivity.SDKGooglePlayBilling(ORDER));
		// The buy screen is started for a result, and its Intent is what receiveResult must
		// answer.
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	static final Intent PAID = new Intent().putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, JSON)
			.putExtra(IabHelper.RESPONSE_INAPP_SIGNATURE, "sig");

	static void buy(AppActivity activity) throws JSONException {
		shadowOf(activity).receiveResult(openBuyScreen(activity), Activity.RESULT_OK, PAID);
	}

	@Test
	public void aPaidPurchaseReachesTheGameAndIsConsumedOnce() throws Exception {
		AppActivity activity = launch().get();
		Intent buyScreen = openBuyScreen(activity);
		assertEquals("gold", buyScreen.getStringExtra("sku"));
		assertEquals("b_o1_6", buyScreen.getStringExtra("developerPayload"));
		shadowOf(activity).receiveResult(buyScreen, Activity.RESULT_OK, PAID);
		String result = "myplatformfunction.GooglePlayBillingResult('inapp','" + JSON + "','sig')";
		assertEquals(Arrays.asList(result), scripts());

		// owned: the result comes at once, with no buy screen
		AppActivity.SDKGooglePlayBilling(ORDER);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(Arrays.asList(result, result), scripts());

		// Consuming succeeds once. The second attempt finds nothing owned, returns failure and
		// shows an alert whose message contains Error consuming.
		assertEquals("success", AppActivity.SDKGooglePlayConsumeFinished(CONSUME));
		assertEquals("failure", AppActivity.SDKGooglePlayConsumeFinished(CONSUME));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Error consuming"));
	}

	@Test
	public void anUnpaidAnswerGivesNothingAndABadOrderThrows() throws Exception {
		AppActivity activity = launch().get();
		// A cancelled answer with empty extras sends no script to the game.
		shadowOf(activity).receiveResult(openBuyScreen(activity), Activity.RESULT_CANCELED, new Intent());
		assertTrue(scripts().isEmpty());
		// the flow is over: the store opens again
		assertNotNull(openBuyScreen(activity));
		try {
			// An order without iospid throws JSONException out of the bridge call instead of
			// returning failure.
			AppActivity.SDKGooglePlayBilling("{\"body\":\"b\"}");
			fail();
		} catch (JSONException expected) {
		}
	}

	@Test
	public void ownedItemsAreConsumedAtLaunchAndOnTheStoresBroadcast() throws Exception {
		ActivityController<AppActivity> first = launch();
		buy(first.get());
		first.pause().stop().destroy();
		// Destroying the activity releases its billing helper.
		assertNull(first.get().mHelper);

		AppActivity second = launch().get();
		// The item bought by the first activity is already consumed by the time the second launch
		// returns.
		assertTrue(second.mHelper.queryInventory().getAllPurchases().isEmpty());
		buy(second);
		assertEquals(1, second.mHelper.queryInventory().getAllPurchases().size());
		// The store's update broadcast makes the activity consume again, and idling the main
		// looper lets the receiver run.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(second.mHelper.queryInventory().getAllPurchases().isEmpty());

		// Only the live activity's receiver is still registered, which shows the destroyed one
		// unregistered its own.
		for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertEquals(second.mBroadcastReceiver, receiver.getBroadcastReceiver());
		}
	}
}
