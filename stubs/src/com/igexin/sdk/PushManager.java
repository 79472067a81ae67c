// Stand-in for the Getui push SDK (com.getui:gtsdk, not served): PushManager singleton. Feedback for a message
// is only accepted when both ids are present; there is no Getui server to send it to on this host.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK; with no Getui server here no client id ever arrives. */
    public void initialize(Context context) {
        Log.d("GTPush", "initialize " + (context == null ? null : context.getPackageName()));
    }

    /** Asks the server to bind the alias to this device; accepted when there is an alias. */
    public boolean bindAlias(Context context, String alias) {
        return context != null && alias != null && !alias.isEmpty();
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return context != null && alias != null && !alias.isEmpty();
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (context == null || taskId == null || messageId == null) {
            return false;
        }
        Log.d("GTPush", "feedback " + actionId + " for task " + taskId + " message " + messageId);
        return true;
    }
}
