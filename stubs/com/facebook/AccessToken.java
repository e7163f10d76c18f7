// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here).
// The token carries the profile that sign-in returned, which GraphRequest answers from.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
	final String token;
	final JSONObject profile;

	public AccessToken(String token, JSONObject profile) {
		this.token = token;
		this.profile = profile;
	}
}
