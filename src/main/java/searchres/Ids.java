package searchres;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class Ids {
    public static final int bookCover = R.id.bookCover;

    public static final int bottomAudioCover = R.id.bottomAudioCover;

    public static final int bottomAudioGroup = R.id.bottomAudioGroup;

    public static final int bottomAudioName = R.id.bottomAudioName;

    public static final int secondBookCover = R.id.secondBookCover;

    public static final int topAudioCover = R.id.topAudioCover;

    public static final int topAudioGroup = R.id.topAudioGroup;

    public static final int topAudioName = R.id.topAudioName;

    private Ids() {
    }
}
