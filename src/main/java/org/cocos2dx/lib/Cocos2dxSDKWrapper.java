/*
 * Static bridge to the native cocos2djs library: loadLibrary must run before any native method
 * here is called, and JavaScript error logs go to a single app-supplied callback.
 */
package org.cocos2dx.lib;

public class Cocos2dxSDKWrapper {

    private static Cocos2dJsLogCallback cocos2dJsLogCallback = null;

    public interface Cocos2dJsLogCallback {
        void e(String errorLog);
    }


    public static void init() {
        /** Do nothing */
    }

    public static void loadLibrary() {
        System.loadLibrary("cocos2djs");
    }

    public static void setCocos2dJsLogCallback(Cocos2dJsLogCallback callback) {
        cocos2dJsLogCallback = callback;
    }

    /**
     * The log is dropped silently when no callback is set; a later setCocos2dJsLogCallback call
     * replaces any earlier callback.
     */
    public static void cocos2dJSErrorLog(String errorLog) {
        if (cocos2dJsLogCallback == null) return;
        cocos2dJsLogCallback.e(errorLog);
    }


    public static String getVersion() {
        return "2.0.6(2112161257)";
    }
    // here is call methods implemented in libcocos2djs.so
    public static native void addSearchPath(String searchPath);

    public static native void cleanCocosScene();

    public static native void updateFrameSize(int w, int h);

    // get gl context attributes, such as, red/blue/alpha/green
    public static native int[] getGLContextAttrs();
}
