// Stand-in for the Cocos2d-x engine's EGL config chooser (engine classes are not served): picks the first config
// with at least the red/green/blue/alpha/depth/stencil sizes given in the attribute array (GLES 2).
package org.cocos2dx.lib;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Asks EGL for one GLES 2 config meeting the six minimum sizes in attrs, where missing entries
 * count as 0; failing that it takes any GLES 2 config, and it throws if that fails too.
 */
public class Cocos2dxEGLConfigChooser implements GLSurfaceView.EGLConfigChooser {
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private final int[] attrs;

    public Cocos2dxEGLConfigChooser(int[] attrs) {
        int[] a = new int[6];
        if (attrs != null) {
            System.arraycopy(attrs, 0, a, 0, Math.min(6, attrs.length));
        }
        this.attrs = a;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] spec = {
                EGL10.EGL_RED_SIZE, attrs[0], EGL10.EGL_GREEN_SIZE, attrs[1], EGL10.EGL_BLUE_SIZE, attrs[2],
                EGL10.EGL_ALPHA_SIZE, attrs[3], EGL10.EGL_DEPTH_SIZE, attrs[4], EGL10.EGL_STENCIL_SIZE, attrs[5],
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] num = new int[1];
        if (egl.eglChooseConfig(display, spec, configs, 1, num) && num[0] > 0) {
            return configs[0];
        }
        int[] fallback = {EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        if (egl.eglChooseConfig(display, fallback, configs, 1, num) && num[0] > 0) {
            return configs[0];
        }
        throw new IllegalArgumentException("no EGL config");
    }
}
