package resources;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class LayoutRes2 {
    public static final int homeItemAlbum = R.layout.home_item_album;

    public static final int toastLayout = R.layout.toast_layout;

    private LayoutRes2() {
    }
}
