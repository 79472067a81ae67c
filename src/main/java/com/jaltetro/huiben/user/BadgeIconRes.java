/*
 * Names the drawable ids of badge art, each field equal to one R.drawable id. The field names drop
 * the resource's user_ prefix and, for the numbered badges, use camel case.
 */
package com.jaltetro.huiben.user;

import com.jaltetro.huiben.R;

/**
 * Badge art of the reading-badge and setting screens.
 */
public final class BadgeIconRes {
    /**
     * The background and its _pad counterpart are separate resources.
     */
    public static final int badge_bg = R.drawable.user_badge_bg;

    public static final int badge_bg_pad = R.drawable.user_badge_bg_pad;

    /**
     * A finished and an unfinished status mark.
     */
    public static final int badge_status_finished = R.drawable.user_badge_status_finished;

    public static final int badge_status_unfinished = R.drawable.user_badge_status_unfinished;

    /**
     * Completed badges come in seven numbered variants, 1 to 500, each matched by a locked badge
     * with the same number below.
     */
    public static final int completedBadge1 = R.drawable.user_completed_badge1;

    public static final int completedBadge10 = R.drawable.user_completed_badge10;

    public static final int completedBadge100 = R.drawable.user_completed_badge100;

    public static final int completedBadge30 = R.drawable.user_completed_badge30;

    public static final int completedBadge300 = R.drawable.user_completed_badge300;

    public static final int completedBadge50 = R.drawable.user_completed_badge50;

    public static final int completedBadge500 = R.drawable.user_completed_badge500;

    public static final int lockedBadge1 = R.drawable.user_locked_badge1;

    public static final int lockedBadge10 = R.drawable.user_locked_badge10;

    public static final int lockedBadge100 = R.drawable.user_locked_badge100;

    public static final int lockedBadge30 = R.drawable.user_locked_badge30;

    public static final int lockedBadge300 = R.drawable.user_locked_badge300;

    public static final int lockedBadge50 = R.drawable.user_locked_badge50;

    public static final int lockedBadge500 = R.drawable.user_locked_badge500;

    public static final int dialogIcon = R.drawable.user_dialog_icon;

    public static final int readFinishBadge = R.drawable.user_read_finish_badge;

    /**
     * Private and empty, so no instance can be made.
     */
    private BadgeIconRes() {
    }
}
