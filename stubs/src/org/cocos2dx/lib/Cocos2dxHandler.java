// Stand-in for the Cocos2d-x engine's Cocos2dxHandler (engine classes are not served): shows the engine's dialogs
// (message 1 = an alert with a title and a message) on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class Cocos2dxHandler extends Handler {
    public static final int HANDLER_SHOW_DIALOG = 1;
    private final WeakReference<Activity> activity;

    public Cocos2dxHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == HANDLER_SHOW_DIALOG && msg.obj instanceof DialogMessage) {
            Activity a = activity.get();
            if (a == null || a.isFinishing()) {
                return;
            }
            DialogMessage dm = (DialogMessage) msg.obj;
            new AlertDialog.Builder(a).setTitle(dm.title).setMessage(dm.message)
                    .setPositiveButton("Ok", (dialog, which) -> dialog.dismiss()).create().show();
        }
    }

    public static class DialogMessage {
        public String title;
        public String message;

        public DialogMessage(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }
}
