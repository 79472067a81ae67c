package searchres;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class LayoutRes2 {
    public static final int searchAudioItem = R.layout.search_audio_item;

    public static final int searchAudioItemPad = R.layout.search_audio_item_pad;

    public static final int searchBookItem = R.layout.search_book_item;

    public static final int searchBookItemPad = R.layout.search_book_item_pad;

    private LayoutRes2() {
    }
}
