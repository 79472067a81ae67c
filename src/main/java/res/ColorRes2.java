package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class ColorRes2 {
    public static final int guideHighlight = R.color.guideHighlight;

    public static final int guide_highlight_border = R.color.guide_highlight_border;

    public static final int guide_highlight_color = R.color.guide_highlight_color;

    private ColorRes2() {
    }
}
