package planres;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class AudioRes {
    public static final int guide_has_record = R.raw.guide_has_record;

    public static final int guide_no_record = R.raw.guide_no_record;

    private AudioRes() {
    }
}
