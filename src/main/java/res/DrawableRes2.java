/*
 * Gathers drawable ids as static int constants. The private constructor leaves the fields as the
 * only way in.
 */
package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class DrawableRes2 {
    /**
     * bgPhone and bgTablet point at two separately named drawables. Any choice between them is
     * made by picking a field, not by a resource qualifier.
     */
    public static final int bgPhone = R.drawable.bg_phone;

    public static final int bgTablet = R.drawable.bg_tablet;

    public static final int card_detail_bg = R.drawable.card_detail_bg;

    public static final int defaultCover = R.drawable.default_cover;

    public static final int hint = R.drawable.hint;

    /**
     * icFlow and icNoFlow are likewise two distinct drawables, not states of a single one.
     */
    public static final int icFlow = R.drawable.ic_flow;

    public static final int icNoFlow = R.drawable.ic_no_flow;

    public static final int iconSign = R.drawable.icon_sign;

    public static final int loading_image = R.drawable.loading_image;

    public static final int mainButtonBg = R.drawable.main_button_bg;

    public static final int men = R.drawable.men;

    public static final int personalityLeftImage = R.drawable.personality_left_image;

    public static final int subButtonBg = R.drawable.sub_button_bg;

    public static final int titleAlbumShelf = R.drawable.title_album_shelf;

    public static final int titleBookShelf = R.drawable.title_book_shelf;

    private DrawableRes2() {
    }
}
