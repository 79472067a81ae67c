/*
 * Holds static int aliases of view ids from R.id, each field named exactly as its R.id entry.
 * Among them are posterImage and shareText of the share poster; questionText, answerText, icon and
 * bottomDivider of the FAQ entry; and usageItemFirst to usageItemFifth of the reading-time panel.
 * The private constructor keeps the class from being instantiated.
 */
package com.jaltetro.huiben.widget;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class CarBarViewIds {
    /**
     * answerText, questionText, icon and bottomDivider are the views FaqView fills and toggles.
     * Renaming one of them in the layout also breaks its binding there.
     */
    public static final int answerText = R.id.answerText;

    public static final int backButton = R.id.backButton;

    public static final int backgroundImage = R.id.backgroundImage;

    public static final int bottomDivider = R.id.bottomDivider;

    /**
     * The four card image ids are listed alphabetically (Four, One, Three, Two), not in their
     * order along the bar.
     */
    public static final int cardImageFour = R.id.cardImageFour;

    public static final int cardImageOne = R.id.cardImageOne;

    public static final int cardImageThree = R.id.cardImageThree;

    public static final int cardImageTwo = R.id.cardImageTwo;

    public static final int closeImage = R.id.closeImage;

    public static final int container = R.id.container;

    public static final int countDownText = R.id.countDownText;

    public static final int dialogImage = R.id.dialogImage;

    public static final int dismissButton = R.id.dismissButton;

    public static final int dividerView = R.id.dividerView;

    public static final int durationText = R.id.durationText;

    public static final int fingerPag = R.id.fingerPag;

    public static final int fingerSvga = R.id.fingerSvga;

    public static final int frame = R.id.frame;

    public static final int icon = R.id.icon;

    public static final int iconImage = R.id.iconImage;

    public static final int labelFirst = R.id.labelFirst;

    public static final int labelSecond = R.id.labelSecond;

    public static final int labelThird = R.id.labelThird;

    public static final int messageText = R.id.messageText;

    /**
     * posterImage and shareText are the views that BookSharePosterView fills with the cover and
     * the title before drawing.
     */
    public static final int posterImage = R.id.posterImage;

    public static final int progressBar = R.id.progressBar;

    public static final int progressFlow = R.id.progressFlow;

    public static final int questionText = R.id.questionText;

    public static final int scrollView = R.id.scrollView;

    public static final int shareText = R.id.shareText;

    public static final int timeText = R.id.timeText;

    public static final int tipText = R.id.tipText;

    public static final int titleText = R.id.titleText;

    public static final int topDivider = R.id.topDivider;

    public static final int usageDivider = R.id.usageDivider;

    /**
     * The five usage rows appear alphabetically here. ReadUsageTimeView gives First 15 minutes,
     * Second 20, Third 30, Fourth 40 and Fifth no limit (0).
     */
    public static final int usageItemFifth = R.id.usageItemFifth;

    public static final int usageItemFirst = R.id.usageItemFirst;

    public static final int usageItemFourth = R.id.usageItemFourth;

    public static final int usageItemSecond = R.id.usageItemSecond;

    public static final int usageItemThird = R.id.usageItemThird;

    private CarBarViewIds() {
    }
}
