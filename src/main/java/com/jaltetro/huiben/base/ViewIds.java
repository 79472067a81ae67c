/*
 * Holds, under the same names, the view ids from the app's R for buttons, texts, images, a content
 * layout, a button flow and a QR group. The values are plain ids for findViewById on views
 * inflated from this app's layouts.
 */
package com.jaltetro.huiben.base;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class ViewIds {
    public static final int buttonFlow = R.id.buttonFlow;

    public static final int cancelButton = R.id.cancelButton;

    public static final int closeButton = R.id.closeButton;

    public static final int confirmButton = R.id.confirmButton;

    public static final int contentLayout = R.id.contentLayout;

    public static final int contentText = R.id.contentText;

    public static final int loadingImage = R.id.loadingImage;

    public static final int qrGroup = R.id.qrGroup;

    public static final int qrImage = R.id.qrImage;

    public static final int qrMessageText = R.id.qrMessageText;

    public static final int qrTitleText = R.id.qrTitleText;

    public static final int titleText = R.id.titleText;

    public static final int topImage = R.id.topImage;

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private ViewIds() {
    }
}
