/*
 * Holds, under the same names, the ids of the string resources in the app's R: texts for the
 * hints, permission titles and descriptions, collect and cancel-collect messages, share-task
 * dialog texts and dialog buttons. Each value is a plain resource id, to be resolved through a
 * Context or Resources, not text itself.
 */
package com.jaltetro.huiben.base;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StringResources {
    public static final int BASE_HINT_MEMORY_IS_FULL = R.string.BASE_HINT_MEMORY_IS_FULL;

    public static final int agree_ali_goto_message = R.string.agree_ali_goto_message;

    public static final int agree_wechat_goto_message = R.string.agree_wechat_goto_message;

    public static final int base_allow = R.string.base_allow;

    public static final int base_cancel = R.string.base_cancel;

    public static final int base_enter = R.string.base_enter;

    public static final int base_hint = R.string.base_hint;

    public static final int base_permission_to_setting = R.string.base_permission_to_setting;

    public static final int base_share_task_dialog_content = R.string.base_share_task_dialog_content;

    public static final int base_share_task_pending_dialog_ok_btn = R.string.base_share_task_pending_dialog_ok_btn;

    /**
     * cancel and base_cancel are two separate resources, each keeping its own id, even where the
     * names look alike.
     */
    public static final int cancel = R.string.cancel;

    public static final int cancelCollectSuccess = R.string.cancelCollectSuccess;

    public static final int collectSuccess = R.string.collectSuccess;

    public static final int collectedTip = R.string.collectedTip;

    public static final int permission_camera_desc = R.string.permission_camera_desc;

    public static final int permission_camera_title = R.string.permission_camera_title;

    public static final int permission_notify_desc = R.string.permission_notify_desc;

    public static final int permission_notify_title = R.string.permission_notify_title;

    public static final int uncollectedTip = R.string.uncollectedTip;

    /**
     * The constructor is private and the class has only static constants, so it is never
     * instantiated.
     */
    private StringResources() {
    }
}
