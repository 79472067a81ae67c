package s4;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StyleableRes {
    public static final int[] AniBookAlbumView = R.styleable.AniBookAlbumView;

    public static final int AniBookAlbumView_showDetails = R.styleable.AniBookAlbumView_showDetails;

    public static final int[] ContentHeadItemView = R.styleable.ContentHeadItemView;

    public static final int ContentHeadItemView_icon = R.styleable.ContentHeadItemView_icon;

    public static final int ContentHeadItemView_title = R.styleable.ContentHeadItemView_title;

    private StyleableRes() {
    }
}
