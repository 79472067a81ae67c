/*
 * Exposes R.layout ids for home, read-end, search and guide screens. Many of them come in a
 * phone/tablet pair whose fields differ only by a Pad or Tablet suffix, and the choice within a
 * pair lies with the caller. Fields are set at class load, and the class cannot be instantiated.
 */
package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class LayoutRes2 {
    /**
     * Named for the read-end screen, but points at home_activity_book_read_end, an activity
     * layout, not one of the home_fragment_*read_end layouts.
     */
    public static final int bookReadEnd = R.layout.home_activity_book_read_end;

    public static final int controllerView = R.layout.controller_view;

    public static final int historyItem = R.layout.history_item;

    public static final int homeFragmentAlbumBookReadEnd = R.layout.home_fragment_album_book_read_end;

    public static final int homePopAgeChangedGuide = R.layout.home_pop_age_changed_guide;

    public static final int home_activity_ac_sign = R.layout.home_activity_ac_sign;

    public static final int home_activity_content = R.layout.home_activity_content;

    public static final int home_dialog_card_detail = R.layout.home_dialog_card_detail;

    public static final int home_dialog_read_check = R.layout.home_dialog_read_check;

    public static final int home_guide_user_center = R.layout.home_guide_user_center;

    public static final int home_pop_card_guide = R.layout.home_pop_card_guide;

    public static final int home_read_end_badge = R.layout.home_read_end_badge;

    /**
     * ipGroupView and ipGroupViewTablet are separate files, and so are the members of
     * itemBigImage/Pad, itemHomeGroupTab/Pad, itemPhone/itemTablet, itemVideoPair/Pad,
     * noSeries/Pad, readEndCover/Pad and the two search item pairs.
     */
    public static final int ipGroupView = R.layout.ip_group_view;

    public static final int ipGroupViewTablet = R.layout.ip_group_view_tablet;

    public static final int itemBigImage = R.layout.item_big_image;

    public static final int itemBigImagePad = R.layout.item_big_image_pad;

    public static final int itemHomeGroupTab = R.layout.item_home_group_tab;

    public static final int itemHomeGroupTabPad = R.layout.item_home_group_tab_pad;

    public static final int itemPhone = R.layout.item_phone;

    public static final int itemTablet = R.layout.item_tablet;

    public static final int itemVideoPair = R.layout.item_video_pair;

    public static final int itemVideoPairPad = R.layout.item_video_pair_pad;

    public static final int item_card_detail = R.layout.item_card_detail;

    public static final int item_tab_swiper_img = R.layout.item_tab_swiper_img;

    public static final int newUserGiftGuide = R.layout.new_user_gift_guide;

    public static final int noSeries = R.layout.no_series;

    public static final int noSeriesPad = R.layout.no_series_pad;

    /**
     * Maps to home_item_new_personality_card, while its tablet variant maps to
     * personality_card_tablet, so the two file names share no stem.
     */
    public static final int personalityCard = R.layout.home_item_new_personality_card;

    public static final int personalityCardTablet = R.layout.personality_card_tablet;

    public static final int readEndCover = R.layout.read_end_cover;

    public static final int readEndCoverPad = R.layout.read_end_cover_pad;

    public static final int readRecordUserGuide = R.layout.read_record_user_guide;

    public static final int searchAudioItem = R.layout.search_audio_item;

    public static final int searchAudioItemPad = R.layout.search_audio_item_pad;

    public static final int searchBookItem = R.layout.search_book_item;

    public static final int searchBookItemPad = R.layout.search_book_item_pad;

    public static final int searchFragmentResultAudio = R.layout.search_fragment_result_audio;

    public static final int tab_user_guide = R.layout.tab_user_guide;

    public static final int view_home_account_collapse = R.layout.view_home_account_collapse;

    private LayoutRes2() {
    }
}
