/*
 * Gives R.string ids the same names they have as resources, so each field is found by its resource
 * name.
 */
package com.jaltetro.huiben.user;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StringIds {
    /**
     * adCancelBtn is its own resource; UserStrings.user_setting_ad_cancel_btn is a different id,
     * so editing one text leaves the other unchanged.
     */
    public static final int adCancelBtn = R.string.adCancelBtn;

    public static final int adCloseHint = R.string.adCloseHint;

    public static final int adOkBtn = R.string.adOkBtn;

    public static final int adOpenHint = R.string.adOpenHint;

    /**
     * baseClose, baseEnter and baseHint are distinct from UserStrings.base_close, base_enter and
     * base_hint, which are separate resources.
     */
    public static final int baseClose = R.string.baseClose;

    public static final int baseEnter = R.string.baseEnter;

    public static final int baseHint = R.string.baseHint;

    public static final int cacheClearCancel = R.string.cacheClearCancel;

    public static final int cacheClearOk = R.string.cacheClearOk;

    public static final int cacheClearSuccess = R.string.cacheClearSuccess;

    public static final int cacheClearTips1 = R.string.cacheClearTips1;

    public static final int contactPrefix = R.string.contactPrefix;

    public static final int contactSuffix = R.string.contactSuffix;

    public static final int eyeShowHint = R.string.eyeShowHint;

    public static final int lookVideoCancelBtn = R.string.lookVideoCancelBtn;

    public static final int lookVideoDialog = R.string.lookVideoDialog;

    public static final int unlimited = R.string.unlimited;

    /**
     * versionFormat names the same R.string.versionFormat as UserStrings.versionFormat, so both
     * fields hold one id.
     */
    public static final int versionFormat = R.string.versionFormat;

    private StringIds() {
    }
}
