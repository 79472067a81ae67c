package s4;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class LayoutRes2 {
    public static final int homeContentHead = R.layout.home_content_head;

    public static final int homeContentHeadItem = R.layout.home_content_head_item;

    public static final int home_activity_album = R.layout.home_activity_album;

    public static final int swiperCard = R.layout.swiper_card;

    public static final int swiperCardTablet = R.layout.swiper_card_tablet;

    public static final int swiperImg = R.layout.swiper_img;

    private LayoutRes2() {
    }
}
