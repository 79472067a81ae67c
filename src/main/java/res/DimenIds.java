/*
 * Gathers dimension ids as static int constants. They are ids, not sizes; a caller still has to
 * resolve them through Resources to get pixel values. The names form parallel sets: unprefixed and
 * land* variants, Default and NoOther pairs, and BaseTop, Offset and Top groups.
 */
package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class DimenIds {
    /**
     * FONT_SIZE_Middle keeps the mixed-case name that R.dimen uses.
     */
    public static final int FONT_SIZE_Middle = R.dimen.FONT_SIZE_Middle;

    public static final int bookItemHeight = R.dimen.bookItemHeight;

    public static final int bookItemHeightTablet = R.dimen.bookItemHeightTablet;

    public static final int book_shelf_recommend_bottom_padding = R.dimen.book_shelf_recommend_bottom_padding;

    public static final int book_shelf_recommend_bottom_padding_pad = R.dimen.book_shelf_recommend_bottom_padding_pad;

    /**
     * The Default/NoOther split starts here with center*. logBtnTop*, otherPhoneTop* and
     * weChatTop* repeat it below, and each name points at its own dimension.
     */
    public static final int centerHeightNoOther = R.dimen.centerHeightNoOther;

    public static final int centerOffsetDefault = R.dimen.centerOffsetDefault;

    public static final int centerOffsetNoOther = R.dimen.centerOffsetNoOther;

    public static final int entranceBottomMargin = R.dimen.entranceBottomMargin;

    /**
     * The land* fields sit beside unprefixed ones of the same name, e.g. landLogBtnTop beside
     * logBtnTop.
     */
    public static final int landForceBindLogBtnTop = R.dimen.landForceBindLogBtnTop;

    public static final int landForceBindScreenCenterHeight = R.dimen.landForceBindScreenCenterHeight;

    public static final int landLogBtnTop = R.dimen.landLogBtnTop;

    public static final int landScreenCenterHeight = R.dimen.landScreenCenterHeight;

    public static final int landScreenCenterHeightOffset = R.dimen.landScreenCenterHeightOffset;

    public static final int landSloganTop = R.dimen.landSloganTop;

    /**
     * logBtnBaseTop, logBtnOffset and logBtnTop are three separate ids, and nothing in this holder
     * combines them.
     */
    public static final int logBtnBaseTop = R.dimen.logBtnBaseTop;

    public static final int logBtnOffset = R.dimen.logBtnOffset;

    public static final int logBtnTop = R.dimen.logBtnTop;

    public static final int logBtnTopDefault = R.dimen.logBtnTopDefault;

    public static final int logBtnTopNoOther = R.dimen.logBtnTopNoOther;

    public static final int numFieldOffset = R.dimen.numFieldOffset;

    public static final int numFieldTop = R.dimen.numFieldTop;

    /**
     * otherPhoneBaseTop, otherPhoneBtnOffset and otherPhoneBtnTop follow the same naming as the
     * logBtn trio.
     */
    public static final int otherPhoneBaseTop = R.dimen.otherPhoneBaseTop;

    public static final int otherPhoneBtnOffset = R.dimen.otherPhoneBtnOffset;

    public static final int otherPhoneBtnTop = R.dimen.otherPhoneBtnTop;

    public static final int otherPhoneTopDefault = R.dimen.otherPhoneTopDefault;

    public static final int otherPhoneTopNoOther = R.dimen.otherPhoneTopNoOther;

    public static final int screenCenterHeight = R.dimen.screenCenterHeight;

    public static final int screenCenterHeightOffset = R.dimen.screenCenterHeightOffset;

    public static final int screenHeightBase = R.dimen.screenHeightBase;

    public static final int sloganTop = R.dimen.sloganTop;

    public static final int smallOffset = R.dimen.smallOffset;

    /**
     * The weChat set has BaseTop, TopDefault and TopNoOther, but unlike the logBtn and otherPhone
     * sets it has no offset field.
     */
    public static final int weChatBaseTop = R.dimen.weChatBaseTop;

    public static final int weChatTopDefault = R.dimen.weChatTopDefault;

    public static final int weChatTopNoOther = R.dimen.weChatTopNoOther;

    private DimenIds() {
    }
}
