// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here).
// The sign-in screen is an Intent started for a result; its answer carries the
// signed-in user's token ("access_token") and, where the profile can be read,
// the profile ("profile", a JSON object).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
	public static final String ACTION_LOGIN = "com.facebook.LOGIN";
	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		((CallbackManagerImpl) callbackManager).registerCallback(
				CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), new CallbackManagerImpl.Callback() {
					@Override
					public boolean onActivityResult(int resultCode, Intent data) {
						String token = data == null ? null : data.getStringExtra("access_token");
						String profile = data == null ? null : data.getStringExtra("profile");
						try {
							if (token == null)
								throw new JSONException("the answer carries no access token");
							callback.onSuccess(new LoginResult(new AccessToken(token,
									profile == null ? null : new JSONObject(profile))));
						} catch (JSONException e) {
							callback.onError(new FacebookException("Login failed: " + e.getMessage()));
						}
						return true;
					}
				});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		activity.startActivityForResult(new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions",
				new ArrayList<String>(permissions)), CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
	}
}
