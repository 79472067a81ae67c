/*
 * Gathers raw sound ids as static int constants. The class cannot be created from outside, because
 * its constructor is private.
 */
package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class CollectConfig {
    /**
     * BGM and bgm further down both hold R.raw.bgm, so either name gives the same sound id.
     */
    public static final int BGM = R.raw.bgm;

    public static final int SOUND_HAS_COUPON = R.raw.sound_has_coupon;

    public static final int SOUND_NEW_WELFARE_SUCCESS = R.raw.sound_new_welfare_success;

    public static final int SOUND_NOT_VIP = R.raw.sound_not_vip;

    public static final int bgm = R.raw.bgm;

    public static final int card_music_1 = R.raw.card_music_1;

    /**
     * card_music_10 sits right after card_music_1 because the fields follow name order.
     */
    public static final int card_music_10 = R.raw.card_music_10;

    public static final int card_music_2 = R.raw.card_music_2;

    public static final int card_music_3 = R.raw.card_music_3;

    public static final int card_music_4 = R.raw.card_music_4;

    public static final int card_music_5 = R.raw.card_music_5;

    public static final int card_music_6 = R.raw.card_music_6;

    public static final int card_music_7 = R.raw.card_music_7;

    public static final int card_music_8 = R.raw.card_music_8;

    public static final int card_music_9 = R.raw.card_music_9;

    public static final int closeClick = R.raw.close_click;

    public static final int guideShow = R.raw.guide_show;

    /**
     * guideId and sound_collect_guide both hold R.raw.sound_collect_guide, so the two names can be
     * used for the same id.
     */
    public static final int guideId = R.raw.sound_collect_guide;

    public static final int guide_click = R.raw.guide_click;

    public static final int home_bgm = R.raw.home_bgm;

    public static final int signSound = R.raw.sign_sound;

    public static final int sound_click = R.raw.sound_click;

    public static final int sound_collect_guide = R.raw.sound_collect_guide;

    public static final int tab_click = R.raw.tab_click;

    public static final int tipSound = R.raw.tip_sound;

    private CollectConfig() {
    }
}
