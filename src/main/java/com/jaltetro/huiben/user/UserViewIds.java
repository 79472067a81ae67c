/*
 * Gives the view ids the user screens look up names identical to their R.id names, mixing camel
 * case with iv_ and tv_ prefixes as the layouts do.
 */
package com.jaltetro.huiben.user;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class UserViewIds {
    /**
     * View ids are shared across the app's layouts: an id from here finds a view only inside a
     * hierarchy whose layout declares it, and findViewById returns null otherwise.
     */
    public static final int adImage = R.id.adImage;

    public static final int aniBookCover = R.id.aniBookCover;

    public static final int arrowGroupId = R.id.arrowGroupId;

    public static final int arrowImgId = R.id.arrowImgId;

    public static final int badgeList = R.id.badgeList;

    public static final int bottomDecoration = R.id.bottomDecoration;

    public static final int complaintsText = R.id.complaintsText;

    public static final int contentLayout = R.id.contentLayout;

    public static final int contentRoot = R.id.contentRoot;

    public static final int contentStub = R.id.contentStub;

    public static final int decorationView = R.id.decorationView;

    public static final int endDecoration = R.id.endDecoration;

    /**
     * Numbered ids such as firstDividerId to thirdDividerId, or firstIcon and secondIcon, are
     * independent values, not an indexable range.
     */
    public static final int firstDividerId = R.id.firstDividerId;

    public static final int firstIcon = R.id.firstIcon;

    public static final int gridContainer = R.id.gridContainer;

    public static final int iconImage = R.id.iconImage;

    public static final int iconImgId = R.id.iconImgId;

    public static final int iconView = R.id.iconView;

    public static final int icpLink = R.id.icpLink;

    public static final int itemRoot = R.id.itemRoot;

    /**
     * iv_badge, iv_badge_icon and iv_badge_status are three distinct ids, so each badge view is
     * looked up separately.
     */
    public static final int iv_badge = R.id.iv_badge;

    public static final int iv_badge_icon = R.id.iv_badge_icon;

    public static final int iv_badge_status = R.id.iv_badge_status;

    public static final int iv_records_more = R.id.iv_records_more;

    public static final int iv_weekly_newspaper = R.id.iv_weekly_newspaper;

    public static final int leftImage = R.id.leftImage;

    public static final int linearContainer = R.id.linearContainer;

    public static final int phoneText = R.id.phoneText;

    public static final int rightImage = R.id.rightImage;

    public static final int rv_records = R.id.rv_records;

    public static final int secondDividerId = R.id.secondDividerId;

    public static final int secondIcon = R.id.secondIcon;

    public static final int settingList = R.id.settingList;

    /**
     * settingUserStub and contentStub are ids like the rest; the view type that carries them is
     * set in the layouts.
     */
    public static final int settingUserStub = R.id.settingUserStub;

    public static final int switcherId = R.id.switcherId;

    public static final int thirdDividerId = R.id.thirdDividerId;

    public static final int titleText = R.id.titleText;

    public static final int titleView = R.id.titleView;

    /**
     * tvContentId, tvDescriptionId, tvSubContentId and tvTitleId carry an Id suffix while
     * titleText and titleView do not; all are ordinary R.id values.
     */
    public static final int tvContentId = R.id.tvContentId;

    public static final int tvDescriptionId = R.id.tvDescriptionId;

    public static final int tvSubContentId = R.id.tvSubContentId;

    public static final int tvTitleId = R.id.tvTitleId;

    public static final int tv_badge_complete = R.id.tv_badge_complete;

    /**
     * The three tv_read_ counters (books, days and minutes) each have their own id.
     */
    public static final int tv_read_books_count = R.id.tv_read_books_count;

    public static final int tv_read_days_count = R.id.tv_read_days_count;

    public static final int tv_read_minutes_count = R.id.tv_read_minutes_count;

    public static final int versionText = R.id.versionText;

    public static final int vs_baby_study = R.id.vs_baby_study;

    public static final int welfareFlow = R.id.welfareFlow;

    public static final int welfareList = R.id.welfareList;

    /**
     * Private constructor; only the static ids are for use.
     */
    private UserViewIds() {
    }
}
