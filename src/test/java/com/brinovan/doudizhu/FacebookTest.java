/*
 * Checks the Facebook bridge calls: SDKlogin starts a sign-in screen for a result, the test
 * answers it through the activity-result shadow, and fbSDKAppEvent logs events.
 */
package com.brinovan.doudizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONException;
import org.junit.Test;

import java.util.Arrays;

public class FacebookTest extends GameTest {

	static Intent openSignIn(AppActivity activity) throws JSONException {
		assertEquals("", AppActivity.SDKlogin("{\"loginType\":\"fb\"}"));
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	@Test
	public void aSignedInAnswerReachesTheGameEscapedAndOneWithoutATokenOrProfileNothing() throws Exception {
		AppActivity activity = launch().get();
		Intent signIn = openSignIn(activity);
		assertTrue(signIn.getStringArrayListExtra("permissions").contains("public_profile"));
		shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("access_token", "tok")
				.putExtra("profile", "{\"id\":\"42\",\"name\":\"O'Neil\",\"link\":\"l\",\"gender\":\"male\"}"));
		// The login script is posted to the main looper, so it appears only after idling.
		shadowOf(Looper.getMainLooper()).idle();
		// The game gets key from id, nickName with its apostrophe backslash-escaped for the
		// single-quoted argument, loginType and gender, while link is dropped.
		String login = "myplatformfunction.loginResult('{\"key\":\"42\",\"nickName\":\"O\\'Neil\",\"loginType\":\"fb\",\"gender\":\"male\"}')";
		assertEquals(Arrays.asList(login), scripts());

		// An answer with no token, and one with a token but no profile, both send nothing.
		shadowOf(activity).receiveResult(openSignIn(activity), Activity.RESULT_OK, new Intent());
		shadowOf(activity).receiveResult(openSignIn(activity), Activity.RESULT_OK,
				new Intent().putExtra("access_token", "tok"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(login), scripts());
		assertEquals("0", AppActivity.SDKlogout());
	}

	@Test
	public void appEventsAreLoggedWithStringParameters() throws Exception {
		launch();
		assertEquals("success", AppActivity.fbSDKAppEvent("level_up", "{\"level\":3}"));
		// The numeric parameter is logged as the string 3, with a valueToSum of 0.0, and a
		// non-JSON parameter string throws.
		assertTrue(log("AppEventsLogger").contains("level_up valueToSum=0.0 level=3"));
		try {
			AppActivity.fbSDKAppEvent("level_up", "level 3");
			fail();
		} catch (JSONException expected) {
		}
	}
}
