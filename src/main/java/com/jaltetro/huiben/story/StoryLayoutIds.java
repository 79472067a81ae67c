/*
 * More layout resource ids from the app's R. Some of them overlap with Layouts.
 */
package com.jaltetro.huiben.story;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StoryLayoutIds {
    public static final int HOME_ITEM_FAST_PLAYER = R.layout.home_item_fast_player;

    public static final int dialogPlayListPortrait = R.layout.story_dialog_play_list_portrait;

    public static final int itemPlaylistPortrait = R.layout.item_playlist_portrait;

    public static final int portraitLayout = R.layout.portrait_layout;

    public static final int storyDialogLogin = R.layout.story_dialog_login;

    /**
     * Holds the same id as Layouts.activityHome.
     */
    public static final int story_activity_home = R.layout.story_activity_home;

    public static final int story_activity_portrait_album = R.layout.story_activity_portrait_album;

    /**
     * The field name does not match the resource name; it points to story_dialog_time_setting.
     */
    public static final int timeSetting = R.layout.story_dialog_time_setting;

    public static final int viewStoryPlayBgPortrait = R.layout.view_story_play_bg_portrait;

    private StoryLayoutIds() {
    }
}
