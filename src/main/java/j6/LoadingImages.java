package j6;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class LoadingImages {
    public static final int loading = R.drawable.loading;

    private LoadingImages() {
    }
}
