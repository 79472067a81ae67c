// Stand-in for the Cocos2d-x engine's GL surface view (engine classes are not served): a GLSurfaceView (GLES 2)
// that keeps the Cocos2dxRenderer but starts no GL thread (there is no engine to draw); events queued for the GL
// thread (the scripts for the JS engine stand-in) run on the main thread instead. Touch events are not forwarded.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private Cocos2dxRenderer renderer;
    private boolean multipleTouchEnabled = true;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setFocusableInTouchMode(true);
    }

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setFocusableInTouchMode(true);
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void queueEvent(Runnable r) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    public Cocos2dxRenderer getCocos2dxRenderer() {
        return renderer;
    }

    public void setMultipleTouchEnabled(boolean enabled) {
        multipleTouchEnabled = enabled;
    }

    public boolean isMultipleTouchEnabled() {
        return multipleTouchEnabled;
    }
}
