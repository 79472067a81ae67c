// Stand-in for the Cocos2d-x engine's Cocos2dxWebViewHelper (engine classes are not served). The engine asks it to
// put native WebView views over the GL surface; with no engine nothing asks, so it only keeps its host view.
package org.cocos2dx.lib;

import android.widget.FrameLayout;

public class Cocos2dxWebViewHelper {
    private final FrameLayout layout;
    private final Cocos2dxHelper.Cocos2dxHelperListener listener;

    public Cocos2dxWebViewHelper(FrameLayout layout, Cocos2dxHelper.Cocos2dxHelperListener listener) {
        this.layout = layout;
        this.listener = listener;
    }

    public FrameLayout getLayout() {
        return layout;
    }
}
