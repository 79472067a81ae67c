/*
 * Gives the view ids of the reading-plan screens one holder: each public constant copies the R.id
 * value of the same name, so code can write PlanViewIds.titleText instead of R.id.titleText. The
 * class has no logic and no state beyond these constants.
 */
package ids;

import com.jaltetro.huiben.R;

/**
 * View ids of the reading-plan screens, keyed in the plan bindings' sViewsWithIds tables.
 */
public final class PlanViewIds {
    /**
     * The constants are in alphabetical order, and each keeps its R.id name unchanged, so renaming
     * a view id means renaming it in both places.
     */
    public static final int backButton = R.id.backButton;

    public static final int closeButton = R.id.closeButton;

    public static final int confirmButton = R.id.confirmButton;

    public static final int dateText = R.id.dateText;

    public static final int decorImage = R.id.decorImage;

    public static final int divider = R.id.divider;

    public static final int emptyView = R.id.emptyView;

    public static final int finishAnimation = R.id.finishAnimation;

    public static final int firstTabButton = R.id.firstTabButton;

    public static final int footerImage = R.id.footerImage;

    public static final int headerImage = R.id.headerImage;

    public static final int introAnimation = R.id.introAnimation;

    public static final int itemDivider = R.id.itemDivider;

    public static final int itemList = R.id.itemList;

    public static final int itemTitleText = R.id.itemTitleText;

    public static final int messageList = R.id.messageList;

    public static final int outlineIconOne = R.id.outlineIconOne;

    public static final int outlineIconThree = R.id.outlineIconThree;

    public static final int outlineIconTwo = R.id.outlineIconTwo;

    public static final int outlineList = R.id.outlineList;

    public static final int planIcon = R.id.planIcon;

    public static final int planList = R.id.planList;

    public static final int retryButton = R.id.retryButton;

    public static final int retryIcon = R.id.retryIcon;

    public static final int retryText = R.id.retryText;

    public static final int secondTabButton = R.id.secondTabButton;

    public static final int startAnimation = R.id.startAnimation;

    public static final int tabGroup = R.id.tabGroup;

    public static final int titleText = R.id.titleText;

    /**
     * The private constructor keeps the class from being instantiated outside itself; it serves
     * only as a namespace for the constants.
     */
    private PlanViewIds() {
    }
}
