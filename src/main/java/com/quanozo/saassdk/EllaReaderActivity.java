/*
 * Hosts the viewer screen and forwards its lifecycle, key and generic motion events to the shared
 * ReaderControl2 singleton. onSaveInstanceState writes an "isSystemDestroy" flag, and onCreate
 * reads it to tell that the system rebuilt the activity. In that case, if the controller no longer
 * holds a reader user, onCreate reinitializes the viewer library and asks the controller to
 * recover, then clears the static snapshot. The controller is attached, and EllaReaderApi is
 * marked active, before super.onCreate runs. onDestroy clears the active mark, which lets
 * EllaReaderApi accept a new reader start.
 */
package com.quanozo.saassdk;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import cn.quanozo.QuanoZoViewer;
import cn.quanozo.QuanoZoViewerActivity;

public class EllaReaderActivity extends QuanoZoViewerActivity {

    /**
     * Null before onCreate and again after onDestroy, which is why each forwarding method checks
     * it first.
     */
    private ReaderControl2 readerControl;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // The flag is only written by onSaveInstanceState below, so a fresh launch with a null
        // bundle keeps it false.
        boolean isSystemCreate = false;
        if (savedInstanceState != null) {
            isSystemCreate = savedInstanceState.getBoolean("isSystemDestroy");
        }
        ReaderUtils.logInfo("EllaReaderActivity","isSystemCreate->" + isSystemCreate);
        ReaderUtils.logInfo("EllaReaderActivity", "---EllaReaderActivity onCreate");
        // On a recreated activity, a null here means the controller lost its reader user, and that
        // selects the recovery branch below.
        IEllaReaderUse iEllaReaderUse = ReaderControl2.getInstance().getEllaReaderUse();
        ReaderUtils.logInfo("EllaReaderActivity", "EllaReaderUser->" + (iEllaReaderUse == null ? "null" : iEllaReaderUse.toString()));

        if (isSystemCreate ) { //被系统回收后重建
            if(iEllaReaderUse == null) {
                QuanoZoViewer.initLib(this);
                ReaderUtils.logInfo("EllaReaderActivity", "-------reCreate------");
                ReaderUtils.logInfo("EllaReaderActivity", "isGLViewExist->" + QuanoZoViewer.isGLViewExist());
                ReaderUtils.logInfo("EllaReaderActivity","iEllaReaderUse->" + SaveInstance.ellaReaderUse);
                ReaderUtils.logInfo("EllaReaderActivity", "param->" + SaveInstance.bundle);
                // Recovery runs only while the viewer's GL view still exists; otherwise the
                // activity continues with the controller as it is.
                if (QuanoZoViewer.isGLViewExist()) {
                    ReaderUtils.setViewerCallback(ReaderControl2.getInstance());
                    ReaderControl2.getInstance().onRecreate();
                }
            }
            // Cleared on every system recreation, whether or not recovery ran, so the static
            // references do not outlive this restore.
            SaveInstance.clear();
        }

        // The same singleton EllaReaderApi.launchReader prepared before starting the viewer.
        readerControl = ReaderControl2.getInstance();
        readerControl.attach(this);
        // While this is true, EllaReaderApi.openReader answers new start requests with error 1042
        // until onDestroy resets it.
        EllaReaderApi.getInstance().setActive(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Snapshot of controller state taken in onSaveInstanceState; static fields outlive the
     * activity instance but not the process.
     */
    static class SaveInstance {
        static IEllaReaderUse ellaReaderUse;
        static Bundle bundle;
        static String extraString1;
        static String extraString2;
        static int extraInt;

        /**
         * Resets all five fields, with extraInt going back to 0.
         */
        static void clear() {
            ellaReaderUse = null;
            bundle = null;
            extraString1 = null;
            extraString2 = null;
            extraInt = 0;
        }
    }

    /**
     * 被系统回收时标记isSystemDestroy，并暂存阅读器的状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ReaderUtils.logInfo("EllaReaderActivity", "---EllaReaderActivity onSaveInstanceState");
        if (outState != null) {
            // This flag in the saved bundle is what onCreate later reads to detect a system
            // rebuild.
            outState.putBoolean("isSystemDestroy", true);
            SaveInstance.ellaReaderUse = ReaderControl2.getInstance().getEllaReaderUse();
            SaveInstance.bundle = ReaderControl2.getInstance().getBundle();
            SaveInstance.extraString1 = ReaderControl2.getInstance().getExtraString1();
            SaveInstance.extraString2 = ReaderControl2.getInstance().getExtraString2();
            SaveInstance.extraInt = ReaderControl2.getInstance().getExtraInt();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ReaderUtils.logInfo("EllaReaderActivity", "---EllaReaderActivity onStart");
        if (this.readerControl != null) {
            this.readerControl.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ReaderUtils.logInfo("EllaReaderActivity", "---EllaReaderActivity onStop");
        if (this.readerControl != null) {
            this.readerControl.onStop();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ReaderUtils.logInfo("EllaReaderActivity", "onKeyUp: keyCode=" + keyCode + ",event=" + event.toString());
        // Back release ends the reader only when it has started, has a reader user, and that user
        // allows exit with the back key; the event is then consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (this.readerControl != null && this.readerControl.isReaderStarted() && this.readerControl.getEllaReaderUse() != null) {
                if(this.readerControl.getEllaReaderUse().canExitWithKEYBACK()) {
                    ReaderUtils.logInfo("EllaReaderActivity", "KEYCODE_BACK to exitReader");
                    this.readerControl.exitReader();
                    return true;
                }
            }
        }

        // Any other key, or a back key that may not exit, goes to the controller, whose return
        // value decides whether the event is consumed.
        if (this.readerControl != null) {
            return this.readerControl.onKeyUp(keyCode, event);
        }
        // Without a controller, false leaves the key to the system.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ReaderUtils.logInfo("EllaReaderActivity",
                "onKeyDown: keyCode=" + keyCode + ",event=" + event.toString());
        if (this.readerControl != null) {
            return this.readerControl.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        ReaderUtils.logInfo("EllaReaderActivity",
                "dispatchGenericMotionEvent: event=" + event.toString());
        if (this.readerControl != null) {
            return this.readerControl.dispatchGenericMotionEvent(event);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReaderUtils.logInfo("EllaReaderActivity", "---EllaReaderActivity onResume");
        if (this.readerControl != null) {
            this.readerControl.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReaderUtils.logInfo("EllaReaderActivity", "---EllaReaderActivity onPause");
        if (this.readerControl != null) {
            this.readerControl.onPause();
        }

    }

    @Override
    protected void onDestroy() {
        // Cleared before the rest of teardown, so a following startReader is not refused as
        // active.
        EllaReaderApi.getInstance().setActive(false);
        super.onDestroy();
        ReaderUtils.logInfo("EllaReaderActivity", "---EllaReaderActivity onDestroy");
        if (this.readerControl != null) {
            this.readerControl.onDestroy();
            // Nulling the field makes any later callback skip forwarding instead of reaching a
            // destroyed controller.
            this.readerControl = null;
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        /*
            IMMERSIVE_STICKY 粘性沉浸模式
            LAYOUT_FULLSCREEN 布局全屏
            LAYOUT_HIDE_NAVIGATION 布局隐藏导航栏
            LAYOUT_STABLE 全屏稳定
            FULLSCREEN 全屏
            HIDE_NAVIGATION 隐藏导航栏
         */
        if (hasFocus) {
            Window window = getWindow();
            // Reapplied on each focus gain; losing focus changes nothing. The combined flags hide
            // the status and navigation bars, let content lay out beneath them, and keep the bars
            // hidden again after the user swipes them in.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
