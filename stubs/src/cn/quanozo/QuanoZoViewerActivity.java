// Stand-in for the Ella reader SDK's reader page cn.quanozo.QuanoZoViewerActivity (the SDK and its GL engine are
// not served): a plain page (a FrameLayout) the SDK's reader control fills with the book page, the app's loading
// view and the app's control view.
package cn.quanozo;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class QuanoZoViewerActivity extends AppCompatActivity {
    private FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        root.setBackgroundColor(0xFF101820);
        setContentView(root);
        QuanoZoViewer.setGLViewExist(true);
        org.quanozo.lib.Cocos2dxHelper.sActivity = this;
    }

    /** The page the reader draws in. */
    public FrameLayout getViewerRoot() {
        return root;
    }

    @Override
    protected void onDestroy() {
        QuanoZoViewer.setGLViewExist(false);
        if (org.quanozo.lib.Cocos2dxHelper.sActivity == this) org.quanozo.lib.Cocos2dxHelper.sActivity = null;
        super.onDestroy();
    }
}
