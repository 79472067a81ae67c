/*
 * Holds R.layout ids for the read-end pages, a story popup and the bookshelf item views as static
 * fields, read without instances.
 */
package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class LayoutRes {
    public static final int homePopStoryLulledSleep = R.layout.home_pop_story_lulled_sleep;

    public static final int home_fragment_book_read_end_no_series = R.layout.home_fragment_book_read_end_no_series;

    public static final int home_fragment_read_end = R.layout.home_fragment_read_end;

    public static final int item_bookshelf_bookitem_album = R.layout.item_bookshelf_bookitem_album;

    /**
     * Each of the five item_bookshelf_bookitem_* fields names its own layout file: album, book,
     * nodata, placeholder and title.
     */
    public static final int item_bookshelf_bookitem_book = R.layout.item_bookshelf_bookitem_book;

    public static final int item_bookshelf_bookitem_nodata = R.layout.item_bookshelf_bookitem_nodata;

    public static final int item_bookshelf_bookitem_placeholder = R.layout.item_bookshelf_bookitem_placeholder;

    public static final int item_bookshelf_bookitem_title = R.layout.item_bookshelf_bookitem_title;

    private LayoutRes() {
    }
}
