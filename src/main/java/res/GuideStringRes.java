package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class GuideStringRes {
    public static final int newUserGiftGuide = R.string.newUserGiftGuide;

    public static final int readRecordUserGuide = R.string.readRecordUserGuide;

    public static final int read_end_badge = R.raw.read_end_badge;

    public static final int tab_user_guide_title = R.string.tab_user_guide_title;

    public static final int user_center_guide = R.id.user_center_guide;

    private GuideStringRes() {
    }
}
