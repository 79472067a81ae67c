/*
 * Collects R.id ids for the plan screens; some appear twice, under a second upper-case name that
 * shares its value with another field.
 */
package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class PlanViewIds {
    /**
     * Points at R.id.v_pag_view, and the field name and the id name share no stem.
     */
    public static final int PAG_FAST_GUIDE = R.id.v_pag_view;

    /**
     * Equals bookCover below and res.Ids.bookCover, so a view tag set under this key and one set
     * under bookCover fill the same slot.
     */
    public static final int TAG_IN_SCREEN = R.id.bookCover;

    /**
     * TAG_ITEM equals tagItem and TAG_POSITION equals tagPosition, so either name reads and writes
     * the same view tag.
     */
    public static final int TAG_ITEM = R.id.tagItem;

    public static final int TAG_POSITION = R.id.tagPosition;

    public static final int bookClickArea = R.id.bookClickArea;

    public static final int bookCover = R.id.bookCover;

    public static final int ivIntroduce = R.id.ivIntroduce;

    public static final int rbAge6 = R.id.rbAge6;

    public static final int rbIntroduce = R.id.rbIntroduce;

    public static final int readGuideTip = R.id.readGuideTip;

    public static final int rvBooks = R.id.rvBooks;

    public static final int tagItem = R.id.tagItem;

    public static final int tagPosition = R.id.tagPosition;

    public static final int tvMasterTitle = R.id.tvMasterTitle;

    public static final int tvSubTitle = R.id.tvSubTitle;

    public static final int tvWeek = R.id.tvWeek;

    public static final int weekMasterTitle = R.id.weekMasterTitle;

    public static final int weekNumber = R.id.weekNumber;

    public static final int weekSubTitle = R.id.weekSubTitle;

    private PlanViewIds() {
    }
}
