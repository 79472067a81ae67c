/*
 * Exposes layout resources from R.layout under the names callers use. Several layouts appear under
 * two names that read the same R field, such as dialogReadTime and readTimeDialog, or dialogShare
 * and shareDialog. Renaming a layout therefore means updating both fields of its pair.
 */
package com.jaltetro.huiben.service;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class ServiceLayouts {
    public static final int blacklistItem = R.layout.service_blacklist_item;

    public static final int blacklistReason = R.layout.service_blacklist_reason;

    public static final int controlActionList = R.layout.service_control_action_list;

    public static final int controlDialogReadMode = R.layout.service_control_dialog_read_mode;

    public static final int dialogBlackList = R.layout.service_dialog_black_list;

    public static final int dialogEllaError = R.layout.service_dialog_ella_error;

    public static final int dialogNotSupportBook = R.layout.service_dialog_not_support_book;

    public static final int dialogReadTime = R.layout.service_dialog_read_time;

    public static final int dialogShare = R.layout.service_dialog_share;

    public static final int layoutController = R.layout.service_layout_controller;

    public static final int popBookLoading = R.layout.service_pop_book_loading;

    public static final int popControlHint = R.layout.service_pop_control_hint;

    public static final int popTryReadEnd = R.layout.service_pop_try_read_end;

    /**
     * Reads the same layout as dialogReadTime.
     */
    public static final int readTimeDialog = R.layout.service_dialog_read_time;

    /**
     * This and the snake_case fields below repeat layouts already listed above under shorter
     * names.
     */
    public static final int serviceControlActionList = R.layout.service_control_action_list;

    public static final int serviceLayoutController = R.layout.service_layout_controller;

    public static final int service_control_dialog_read_mode = R.layout.service_control_dialog_read_mode;

    public static final int service_dialog_ella_error = R.layout.service_dialog_ella_error;

    public static final int service_pop_control_hint = R.layout.service_pop_control_hint;

    /**
     * Reads the same layout as dialogShare.
     */
    public static final int shareDialog = R.layout.service_dialog_share;

    private ServiceLayouts() {
    }
}
