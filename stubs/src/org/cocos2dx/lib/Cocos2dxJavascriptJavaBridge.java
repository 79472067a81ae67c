// Stand-in for the Cocos2d-x engine's Cocos2dxJavascriptJavaBridge (native in libcocos2djs.so, not served). With no
// JS engine a script cannot be evaluated: each one is logged and the call answers 0 (nothing evaluated).
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.d("Cocos2dxJsBridge", "no JS engine, not evaluated: " + value);
        return 0;
    }
}
