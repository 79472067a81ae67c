/*
 * Exposes view ids from the app's R.id under the names its callers use, so code in this package
 * reaches them through one holder. Each field is copied from R when the class initializes. A field
 * is a compile-time constant only if its R field is one.
 */
package com.jaltetro.huiben.service;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class ServiceIds {
    public static final int actionButton = R.id.actionButton;

    /**
     * The seven list-item ids each get their own field. R ids are not promised to be consecutive,
     * so callers must name every field instead of adding an offset to blackListItem1Id.
     */
    public static final int blackListItem1Id = R.id.blackListItem1Id;

    public static final int blackListItem2Id = R.id.blackListItem2Id;

    public static final int blackListItem3Id = R.id.blackListItem3Id;

    public static final int blackListItem4Id = R.id.blackListItem4Id;

    public static final int blackListItem5Id = R.id.blackListItem5Id;

    public static final int blackListItem6Id = R.id.blackListItem6Id;

    public static final int blackListItem7Id = R.id.blackListItem7Id;

    public static final int bottomDividerId = R.id.bottomDividerId;

    public static final int cardViewId = R.id.cardViewId;

    public static final int closeIcon = R.id.closeIcon;

    public static final int confirmButton = R.id.confirmButton;

    public static final int hintImageOne = R.id.hintImageOne;

    public static final int hintImageTwo = R.id.hintImageTwo;

    public static final int leftButton = R.id.leftButton;

    public static final int loadingImage = R.id.loadingImage;

    public static final int progressBar = R.id.progressBar;

    public static final int qqIcon = R.id.qqIcon;

    public static final int rightButton = R.id.rightButton;

    public static final int shareIcon = R.id.shareIcon;

    public static final int shareTitleText = R.id.shareTitleText;

    public static final int textViewId = R.id.textViewId;

    public static final int titleText = R.id.titleText;

    public static final int topDividerId = R.id.topDividerId;

    public static final int tryReadButton = R.id.tryReadButton;

    public static final int wechatIcon = R.id.wechatIcon;

    public static final int weiboIcon = R.id.weiboIcon;

    /**
     * Private, so the holder is never instantiated and carries only static ids.
     */
    private ServiceIds() {
    }
}
