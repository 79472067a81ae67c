/*
 * Hosts the engine view in an activity: onCreate inflates the subclass layout, and a later
 * startRenderGame call finds the engine view in that layout and binds the view's controller with
 * the subclass listener.
 */
package org.cocos2dx.lib;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class Cocos2dxActivity2 extends AppCompatActivity {
    private Cocos2dxViewController cocos2dxViewController;

    public Cocos2dxViewController getCocos2dxViewController() {
        return cocos2dxViewController;
    }

    protected abstract int bindContentViewId();

    protected abstract Cocos2dxViewController.Listener getControllerListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bindContentViewId());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (cocos2dxViewController != null) {
            cocos2dxViewController.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Must run after onCreate has set the content view, because it looks up R.id.cocos_view there;
     * until it runs, window focus changes are not forwarded.
     */
    protected void startRenderGame() {
        cocos2dxViewController = ((Cocos2dxView) findViewById(R.id.cocos_view)).getController();
        cocos2dxViewController.bind(this, getControllerListener());
    }
}
