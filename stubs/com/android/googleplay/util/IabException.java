// Stand-in for Google Play billing (a billing service, not rebuilt here).
package com.android.googleplay.util;

public class IabException extends Exception {
	final IabResult result;

	public IabException(IabResult result) {
		super(result.toString());
		this.result = result;
	}
}
