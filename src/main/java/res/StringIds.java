package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StringIds {
    public static final int privacyDialogLeftText = R.string.privacyDialogLeftText;

    private StringIds() {
    }
}
