/*
 * Holds R.dimen ids for the login screen's margins, heights and text size and for item widths.
 * Each id becomes a size only through Resources, for example getDimensionPixelSize for whole
 * pixels.
 */
package resources;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class DimenIds {
    public static final int bottom_tips_margin_bottom = R.dimen.bottom_tips_margin_bottom;

    /**
     * itemWidth and tabletItemWidth are two separate dimens, so the width a caller gets depends on
     * which id it passes.
     */
    public static final int itemWidth = R.dimen.itemWidth;

    public static final int login_btn_top_margin = R.dimen.login_btn_top_margin;

    public static final int number_height = R.dimen.number_height;

    public static final int number_text_size = R.dimen.number_text_size;

    public static final int number_top_margin = R.dimen.number_top_margin;

    public static final int other_phone_top_margin = R.dimen.other_phone_top_margin;

    public static final int phone_top_margin = R.dimen.phone_top_margin;

    public static final int slogan_height = R.dimen.slogan_height;

    public static final int slogan_top_margin = R.dimen.slogan_top_margin;

    public static final int tabletItemWidth = R.dimen.tabletItemWidth;

    public static final int title_top_margin = R.dimen.title_top_margin;

    private DimenIds() {
    }
}
