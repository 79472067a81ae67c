package resources;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class WidgetLayoutIds {
    public static final int toastMessage = R.id.toastMessage;

    private WidgetLayoutIds() {
    }
}
