// Stand-in for the Cocos2d-x engine's GL surface view (engine classes are not served): a GLSurfaceView (GLES 2)
// that runs the Cocos2dxRenderer; touch events are not forwarded, as there is no engine to take them.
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
        setRenderer(renderer);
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
