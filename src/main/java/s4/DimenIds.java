package s4;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class DimenIds {
    public static final int dp124 = R.dimen.dp124;

    public static final int swiperCardPaddingStart = R.dimen.swiperCardPaddingStart;

    private DimenIds() {
    }
}
