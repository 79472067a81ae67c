/*
 * Holds the view ids read from R.id under the same names, one static final int per view, for
 * callers that look views up through these fields rather than through R directly. Each value is
 * fixed once, when the class is initialised.
 */
package s4;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class ViewIds {
    /**
     * Each field copies the R.id entry of the same name. Its value is whatever id the resource
     * compiler gave that name, so it matches the view of that id in any inflated layout.
     */
    public static final int actionButton = R.id.actionButton;

    public static final int banner = R.id.banner;

    public static final int bookCover = R.id.bookCover;

    public static final int bookshelf_data_container = R.id.bookshelf_data_container;

    public static final int cardDivider = R.id.cardDivider;

    public static final int cardGroupOne = R.id.cardGroupOne;

    public static final int cardGroupTwo = R.id.cardGroupTwo;

    public static final int cardImageThree = R.id.cardImageThree;

    public static final int cardImageTwo = R.id.cardImageTwo;

    public static final int cardSvga = R.id.cardSvga;

    public static final int cardTextOne = R.id.cardTextOne;

    public static final int closeButton = R.id.closeButton;

    public static final int coverOne = R.id.coverOne;

    public static final int coverThree = R.id.coverThree;

    public static final int coverTwo = R.id.coverTwo;

    public static final int dialogImage = R.id.dialogImage;

    public static final int flow = R.id.flow;

    public static final int headDivider = R.id.headDivider;

    public static final int headIcon = R.id.headIcon;

    public static final int headItemDivider = R.id.headItemDivider;

    public static final int headItemIcon = R.id.headItemIcon;

    /**
     * headItemOne, headItemTwo and headItemThree are three separate R.id entries, so they never
     * share a value.
     */
    public static final int headItemOne = R.id.headItemOne;

    public static final int headItemThree = R.id.headItemThree;

    public static final int headItemTitle = R.id.headItemTitle;

    public static final int headItemTwo = R.id.headItemTwo;

    public static final int headTitle = R.id.headTitle;

    public static final int indicator = R.id.indicator;

    public static final int linearContainer = R.id.linearContainer;

    public static final int readImageOne = R.id.readImageOne;

    public static final int readImageTwo = R.id.readImageTwo;

    public static final int readTextTwo = R.id.readTextTwo;

    public static final int scrollText = R.id.scrollText;

    public static final int secondText = R.id.secondText;

    public static final int storyIcon = R.id.storyIcon;

    public static final int svgaAnimation = R.id.svgaAnimation;

    public static final int swiperImage = R.id.swiperImage;

    public static final int tipText = R.id.tipText;

    /**
     * The private constructor lets the class hold only constants; nothing creates an instance of
     * it.
     */
    private ViewIds() {
    }
}
