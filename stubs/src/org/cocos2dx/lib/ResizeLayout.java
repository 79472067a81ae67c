// Stand-in for the Cocos2d-x engine's org.cocos2dx.lib.ResizeLayout (engine classes are not served): a FrameLayout
// that can skip re-layout while the soft keyboard resizes it.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ResizeLayout extends FrameLayout {
    private boolean enableForceDoLayout;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnableForceDoLayout(boolean flag) {
        enableForceDoLayout = flag;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (enableForceDoLayout) {
            requestLayout();
        }
    }
}
