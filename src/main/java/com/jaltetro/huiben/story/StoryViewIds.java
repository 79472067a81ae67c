/*
 * View ids from the app's R under the names story code uses. Some fields are aliases that hold the
 * same id.
 */
package com.jaltetro.huiben.story;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StoryViewIds {
    public static final int HOME_ITEM_FAST_PLAY_BTN = R.id.HOME_ITEM_FAST_PLAY_BTN;

    public static final int HOME_ITEM_FAST_TITLE = R.id.HOME_ITEM_FAST_TITLE;

    public static final int ID_FLOAT_CLOSE = R.id.ID_FLOAT_CLOSE;

    public static final int ID_FLOAT_ICON = R.id.ID_FLOAT_ICON;

    public static final int albumContentStub = R.id.albumContentStub;

    public static final int albumCover = R.id.albumCover;

    public static final int albumTopStub = R.id.albumTopStub;

    public static final int bgStub = R.id.bgStub;

    public static final int btnList = R.id.btnList;

    public static final int btnModel = R.id.btnModel;

    public static final int btnNext = R.id.btnNext;

    public static final int btnPlay = R.id.btnPlay;

    public static final int btnPre = R.id.btnPre;

    public static final int closeButton = R.id.closeButton;

    public static final int fcvStoryProgress = R.id.fcvStoryProgress;

    /**
     * The field name does not match the resource name; it holds R.id.ivClose, not ID_FLOAT_CLOSE.
     */
    public static final int floatClose = R.id.ivClose;

    /**
     * Same id as ivCover below, so both names find the same view.
     */
    public static final int floatCover = R.id.ivCover;

    public static final int fragment_container = R.id.fragment_container;

    public static final int iconImage = R.id.iconImage;

    public static final int ivBg = R.id.ivBg;

    /**
     * Same id as floatCover, and a different id from iv_cover.
     */
    public static final int ivCover = R.id.ivCover;

    public static final int ivCoverBg = R.id.ivCoverBg;

    public static final int iv_back = R.id.iv_back;

    /**
     * A separate id from ivCover, despite the similar name.
     */
    public static final int iv_cover = R.id.iv_cover;

    public static final int iv_tag = R.id.iv_tag;

    public static final int pagImage = R.id.pagImage;

    public static final int pag_playing = R.id.pag_playing;

    public static final int playingAnim = R.id.playingAnim;

    public static final int primaryText = R.id.primaryText;

    public static final int secondaryText = R.id.secondaryText;

    public static final int shapeableImage = R.id.shapeableImage;

    public static final int storyDuration = R.id.storyDuration;

    public static final int storyIndex = R.id.storyIndex;

    public static final int storyTag = R.id.storyTag;

    public static final int storyTitle = R.id.storyTitle;

    public static final int tvTimeCurrent = R.id.tvTimeCurrent;

    public static final int tvTimeTotal = R.id.tvTimeTotal;

    public static final int tv_time = R.id.tv_time;

    public static final int tv_title = R.id.tv_title;

    /**
     * No instances; only the static ids are used.
     */
    private StoryViewIds() {
    }
}
