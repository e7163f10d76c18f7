// Stand-in for the Cocos2d-x bridge to the game's scripts (the engine is not rebuilt here):
// each script the Java side hands to the game goes to the Android log under this class's name.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

	public static void evalString(String script) {
		Log.i("Cocos2dxJavascriptJavaBridge", script);
	}
}
