/*
 * Holds one int constant per string resource, each copied under the same name from the app's
 * R.string. Callers in this package can then refer to these strings through StringIds, and no
 * instance is ever made.
 */
package com.jaltetro.huiben.service;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StringIds {
    public static final int agreement_privacy_policy = R.string.agreement_privacy_policy;

    public static final int camera_permission_denied_desc = R.string.camera_permission_denied_desc;

    public static final int camera_permission_denied_tip = R.string.camera_permission_denied_tip;

    public static final int camera_permission_desc = R.string.camera_permission_desc;

    public static final int camera_permission_explain = R.string.camera_permission_explain;

    public static final int camera_permission_short_desc = R.string.camera_permission_short_desc;

    public static final int camera_permission_title = R.string.camera_permission_title;

    public static final int ella_hint_memory_is_full = R.string.ella_hint_memory_is_full;

    /**
     * getResourceFail and serviceGetResourceFail are two separate string resources, and each field
     * keeps its own R.string name.
     */
    public static final int getResourceFail = R.string.getResourceFail;

    public static final int privacy_policy_abstract = R.string.privacy_policy_abstract;

    public static final int serviceGetResourceFail = R.string.serviceGetResourceFail;

    public static final int simple_toast_book_open_failed = R.string.simple_toast_book_open_failed;

    /**
     * The private constructor keeps the class a pure constant holder.
     */
    private StringIds() {
    }
}
