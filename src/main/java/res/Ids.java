/*
 * Exposes a fixed set of R.id view ids as static int fields, read statically since the private
 * constructor allows no instance.
 */
package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class Ids {
    /**
     * Equals res.ViewIds.back, as both read R.id.back, so either name reaches the same view.
     */
    public static final int back = R.id.back;

    /**
     * Same value as PlanViewIds.bookCover and PlanViewIds.TAG_IN_SCREEN.
     */
    public static final int bookCover = R.id.bookCover;

    public static final int bottomAudioCover = R.id.bottomAudioCover;

    public static final int bottomAudioGroup = R.id.bottomAudioGroup;

    public static final int bottomAudioName = R.id.bottomAudioName;

    public static final int iv_badge = R.id.iv_badge;

    public static final int iv_cover = R.id.iv_cover;

    public static final int secondBookCover = R.id.secondBookCover;

    public static final int topAudioCover = R.id.topAudioCover;

    public static final int topAudioGroup = R.id.topAudioGroup;

    public static final int topAudioName = R.id.topAudioName;

    public static final int tv_tab_name = R.id.tv_tab_name;

    public static final int view_divider = R.id.view_divider;

    public static final int view_tab_bg = R.id.view_tab_bg;

    private Ids() {
    }
}
