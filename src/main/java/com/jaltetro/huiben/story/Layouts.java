/*
 * Layout resource ids from the app's R under the names story code uses. Some of them share a
 * resource with StoryLayoutIds.
 */
package com.jaltetro.huiben.story;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class Layouts {
    /**
     * Holds the same id as StoryLayoutIds.story_activity_home.
     */
    public static final int activityHome = R.layout.story_activity_home;

    public static final int albumPlayContent = R.layout.album_play_content;

    public static final int albumPlayContentPad = R.layout.album_play_content_pad;

    public static final int albumTopDefault = R.layout.album_top_default;

    public static final int albumTopDefaultPad = R.layout.album_top_default_pad;

    public static final int albumTopMorning = R.layout.album_top_morning;

    public static final int albumTopMorningPad = R.layout.album_top_morning_pad;

    public static final int albumTopNight = R.layout.album_top_night;

    public static final int albumTopNightPad = R.layout.album_top_night_pad;

    /**
     * A layout id, not the drawable that Drawables.homeBackground holds under the same name.
     */
    public static final int homeBackground = R.layout.home_background;

    public static final int homeBackgroundTablet = R.layout.home_background_tablet;

    public static final int item_story_home_tab = R.layout.item_story_home_tab;

    public static final int item_story_play_list = R.layout.item_story_play_list;

    /**
     * The field name does not match the resource name; it points to story_item_play_list_pad.
     */
    public static final int item_story_play_list_pad = R.layout.story_item_play_list_pad;

    public static final int storyActivityAlbumDetail = R.layout.story_activity_album_detail;

    private Layouts() {
    }
}
