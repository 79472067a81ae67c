package org.cocos2dx.lib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native part of Cocos2dxSDKWrapper (libcocos2djs.so, the Cocos2d-x engine, which can't load on
 * the JVM): search paths and frame sizes are taken and dropped, the GL context asks for RGBA8888 with depth 24 and
 * stencil 8. Registered for every test in robolectric.properties.
 */
@Implements(Cocos2dxSDKWrapper.class)
public class ShadowCocos2dxSDKWrapper {
    @Implementation
    public static void addSearchPath(String searchPath) {
    }

    @Implementation
    public static void cleanCocosScene() {
    }

    @Implementation
    public static void updateFrameSize(int w, int h) {
    }

    @Implementation
    public static int[] getGLContextAttrs() {
        return new int[]{8, 8, 8, 8, 24, 8, 0};
    }
}
