/*
 * Holds static int aliases of view ids from R.id, each field named exactly as its R.id entry, so
 * code can find views through this holder by the same name as in the layouts. The private
 * constructor keeps the class from being instantiated.
 */
package com.jaltetro.huiben.widget;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class BookItemIds {
    /**
     * Each value is read from R.id when this class initializes. If an id is removed from the
     * layouts, its line here stops compiling, so remove the field along with the view.
     */
    public static final int actionBtn = R.id.actionBtn;

    public static final int bookFloatClose = R.id.bookFloatClose;

    public static final int bookFloatImg = R.id.bookFloatImg;

    public static final int bookFloatMiniIcon = R.id.bookFloatMiniIcon;

    public static final int bottomBook = R.id.bottomBook;

    public static final int groupContent = R.id.groupContent;

    public static final int groupLoadMore = R.id.groupLoadMore;

    public static final int imgIcon = R.id.imgIcon;

    /**
     * ivCover, ivCoverSecond and ivCoverThird are three separate ids. Each needs its own view in a
     * layout before a lookup by it returns anything.
     */
    public static final int ivCover = R.id.ivCover;

    public static final int ivCoverSecond = R.id.ivCoverSecond;

    public static final int ivCoverThird = R.id.ivCoverThird;

    public static final int ivGuideFinger = R.id.ivGuideFinger;

    public static final int ivIcon = R.id.ivIcon;

    public static final int ivLeftTag = R.id.ivLeftTag;

    public static final int ivOverlay = R.id.ivOverlay;

    public static final int ivTemp = R.id.ivTemp;

    public static final int lfcV = R.id.lfcV;

    public static final int pbDownload = R.id.pbDownload;

    public static final int topBook = R.id.topBook;

    public static final int tvBookNum = R.id.tvBookNum;

    public static final int tvDesc = R.id.tvDesc;

    public static final int tvTitle = R.id.tvTitle;

    public static final int vClick = R.id.vClick;

    private BookItemIds() {
    }
}
