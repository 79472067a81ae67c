/*
 * Exposes R.string ids for coupon, card, read-end, auto page-flip and tab labels; each turns into
 * text through Context.getString or Resources.getString.
 */
package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StringRes2 {
    public static final int COUPON_EXCHANGE_SUCCESS = R.string.COUPON_EXCHANGE_SUCCESS;

    /**
     * VIP_BUTTON_TEXT and vipButtonText below are two separate string entries, not one, and may
     * hold different text.
     */
    public static final int VIP_BUTTON_TEXT = R.string.VIP_BUTTON_TEXT;

    public static final int card_from = R.string.card_from;

    public static final int card_time = R.string.card_time;

    public static final int card_unlocked_title = R.string.card_unlocked_title;

    public static final int closeAutoFlipPage = R.string.closeAutoFlipPage;

    public static final int countdownPrefix = R.string.countdownPrefix;

    public static final int flowListName = R.string.flowListName;

    public static final int notifyPermissionContent = R.string.notifyPermissionContent;

    public static final int personalityLikeTag = R.string.personalityLikeTag;

    public static final int readEndAlbumTitle = R.string.readEndAlbumTitle;

    public static final int readEndBookTitle = R.string.readEndBookTitle;

    public static final int searchEmpty = R.string.searchEmpty;

    public static final int sign_day = R.string.sign_day;

    public static final int startAutoFlipPage = R.string.startAutoFlipPage;

    /**
     * tabTitle1 to tabTitle5 are five independent entries; no array ties them together, so a tab
     * index n reaches tabTitlen only through these names.
     */
    public static final int tabTitle1 = R.string.tabTitle1;

    public static final int tabTitle2 = R.string.tabTitle2;

    public static final int tabTitle3 = R.string.tabTitle3;

    public static final int tabTitle4 = R.string.tabTitle4;

    public static final int tabTitle5 = R.string.tabTitle5;

    public static final int vipButtonText = R.string.vipButtonText;

    private StringRes2() {
    }
}
