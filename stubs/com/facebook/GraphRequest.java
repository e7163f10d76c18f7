// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here).
// A "me" request answers with the asked fields of the profile that sign-in returned;
// without one the request fails and, as in the SDK, the callback gets no object.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final GraphJSONObjectCallback callback;
	private Bundle parameters = new Bundle();

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		this.accessToken = accessToken;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public void executeAsync() {
		final JSONObject me = accessToken.profile == null ? null : new JSONObject();
		if (me != null) {
			try {
				for (String field : parameters.getString("fields", "id").split(",")) {
					me.put(field, accessToken.profile.opt(field));
				}
			} catch (JSONException e) {
				throw new FacebookException(e.getMessage());
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(me, new GraphResponse(me));
			}
		});
	}
}
