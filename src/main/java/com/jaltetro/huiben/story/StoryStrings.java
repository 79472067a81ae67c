/*
 * String resource ids from the app's R under the names story code uses. Several similar names
 * point to separate resources, so picking a field decides which string resource is shown.
 */
package com.jaltetro.huiben.story;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StoryStrings {
    public static final int BUY_VIP_SUCCESS = R.string.BUY_VIP_SUCCESS;

    /**
     * Distinct from reportFailed and report_failed; each of the three is its own R.string entry.
     */
    public static final int REPORT_ERROR = R.string.REPORT_ERROR;

    /**
     * Separate from reportRejected and report_rejected; these three rejection fields hold three
     * different ids.
     */
    public static final int REPORT_REJECTED = R.string.REPORT_REJECTED;

    public static final int REPORT_RESULT = R.string.REPORT_RESULT;

    public static final int TIP_UNLOCK_TIME_REMAIN = R.string.TIP_UNLOCK_TIME_REMAIN;

    public static final int albumCount = R.string.albumCount;

    public static final int albumDataInvalid = R.string.albumDataInvalid;

    public static final int loginMessageEnd = R.string.loginMessageEnd;

    public static final int loginMessageStart = R.string.loginMessageStart;

    public static final int networkError = R.string.networkError;

    public static final int playerStateTip = R.string.playerStateTip;

    public static final int qw_qr_confirm_dialog_cancel = R.string.qw_qr_confirm_dialog_cancel;

    public static final int qw_qr_confirm_dialog_ok = R.string.qw_qr_confirm_dialog_ok;

    public static final int qw_qr_confirm_dialog_title = R.string.qw_qr_confirm_dialog_title;

    public static final int receive_course_success_format = R.string.receive_course_success_format;

    /**
     * Not the same resource as report_failed below; editing one string leaves the other unchanged.
     */
    public static final int reportFailed = R.string.reportFailed;

    /**
     * Not the same resource as report_rejected below.
     */
    public static final int reportRejected = R.string.reportRejected;

    public static final int reportSuccessFormat = R.string.reportSuccessFormat;

    /**
     * A separate id from reportFailed above.
     */
    public static final int report_failed = R.string.report_failed;

    /**
     * A separate id from reportRejected above.
     */
    public static final int report_rejected = R.string.report_rejected;

    public static final int screenName = R.string.screenName;

    public static final int storyHome = R.string.storyHome;

    public static final int storyHomeScreenName = R.string.storyHomeScreenName;

    public static final int storyVipPlaying = R.string.storyVipPlaying;

    public static final int story_timer_text = R.string.story_timer_text;

    public static final int story_title_statistics_story = R.string.story_title_statistics_story;

    public static final int story_toast_album_vip = R.string.story_toast_album_vip;

    public static final int story_toast_data_invalid = R.string.story_toast_data_invalid;

    public static final int story_toast_unlock_num = R.string.story_toast_unlock_num;

    public static final int story_toast_vip = R.string.story_toast_vip;

    /**
     * StoryHomeAdapter resolves this with activity.getString and passes it to its
     * FastCarPlayHandle.
     */
    public static final int tabFast = R.string.tabFast;

    public static final int tabMorning = R.string.tabMorning;

    public static final int tabNight = R.string.tabNight;

    public static final int unlockFailed = R.string.unlockFailed;

    public static final int unlockSucceeded = R.string.unlockSucceeded;

    public static final int userVipPlaying = R.string.userVipPlaying;

    /**
     * No instances; only the static ids are used.
     */
    private StoryStrings() {
    }
}
