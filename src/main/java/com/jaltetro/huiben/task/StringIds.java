/*
 * Holds R.string ids as static fields under the names its callers use. The values are resource
 * ids, not text, and are resolved with Resources.getString or a similar lookup.
 */
package com.jaltetro.huiben.task;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StringIds {
    /**
     * baseEnter and base_enter refer to two separate string entries, so they have different ids
     * and may have different text.
     */
    public static final int baseEnter = R.string.baseEnter;

    public static final int base_enter = R.string.base_enter;

    public static final int beanNotEnough = R.string.beanNotEnough;

    /**
     * beanNumDeficiency and task_bean_num_deficiency are likewise distinct entries.
     */
    public static final int beanNumDeficiency = R.string.beanNumDeficiency;

    public static final int exChangePrizeFormat = R.string.exChangePrizeFormat;

    public static final int exchange_confirm_text = R.string.exchange_confirm_text;

    public static final int exchange_failed = R.string.exchange_failed;

    public static final int exchange_go = R.string.exchange_go;

    public static final int experienceClassAlready = R.string.experienceClassAlready;

    public static final int experienceClassEnter = R.string.experienceClassEnter;

    public static final int experienceClassReturn = R.string.experienceClassReturn;

    public static final int follow_qr_code_tip = R.string.follow_qr_code_tip;

    public static final int follow_qr_code_title = R.string.follow_qr_code_title;

    public static final int recordExpendFormat = R.string.recordExpendFormat;

    public static final int recordIncomeFormat = R.string.recordIncomeFormat;

    public static final int task_bean_num_deficiency = R.string.task_bean_num_deficiency;

    /**
     * The private constructor blocks instantiation, so only the static fields are used.
     */
    private StringIds() {
    }
}
