/*
 * Largest set of R.id view ids here, covering login, read-end, bookshelf, menu and playback views.
 * Each field is read from R once as the class loads, and the private constructor leaves static
 * access as the only use.
 */
package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class ViewIds {
    /**
     * BTN1, BTN2, CLOSE and EXIT are upper-case ids that exist in R under exactly those names;
     * CLOSE and close further down are different ids.
     */
    public static final int BTN1 = R.id.BTN1;

    public static final int BTN2 = R.id.BTN2;

    public static final int CLOSE = R.id.CLOSE;

    public static final int EXIT = R.id.EXIT;

    /**
     * Shares R.id.back with res.Ids.back.
     */
    public static final int back = R.id.back;

    /**
     * bc_top/bc_bottom and bv_top/bv_bottom are two separate top/bottom pairs, and topCover,
     * topGroup and topName with their bottom counterparts form a third set; none of them aliases
     * another.
     */
    public static final int bc_bottom = R.id.bc_bottom;

    public static final int bc_top = R.id.bc_top;

    public static final int becomeVip = R.id.becomeVip;

    public static final int bigImage = R.id.bigImage;

    public static final int bottomCover = R.id.bottomCover;

    public static final int bottomGroup = R.id.bottomGroup;

    public static final int bottomName = R.id.bottomName;

    public static final int btnHome = R.id.btnHome;

    public static final int btnReadAgain = R.id.btnReadAgain;

    public static final int btnTrainingCamp = R.id.btnTrainingCamp;

    public static final int bv_bottom = R.id.bv_bottom;

    public static final int bv_top = R.id.bv_top;

    public static final int cl_album_item_background = R.id.cl_album_item_background;

    public static final int cl_book_item_background = R.id.cl_book_item_background;

    public static final int close = R.id.close;

    /**
     * Same value as resources.ViewIds.closeButton, and distinct from both close and CLOSE.
     */
    public static final int closeButton = R.id.closeButton;

    public static final int contentFrame = R.id.contentFrame;

    public static final int customerService = R.id.customerService;

    public static final int delete = R.id.delete;

    public static final int desc = R.id.desc;

    public static final int exitPlay = R.id.exitPlay;

    public static final int flContainer = R.id.flContainer;

    public static final int hwLoginView = R.id.hwLoginView;

    public static final int img_bookshelf_title = R.id.img_bookshelf_title;

    /**
     * The four ivIp* fields give one id per corner: left or right, top or bottom.
     */
    public static final int ivIpLeftBottom = R.id.ivIpLeftBottom;

    public static final int ivIpLeftTop = R.id.ivIpLeftTop;

    public static final int ivIpRightBottom = R.id.ivIpRightBottom;

    public static final int ivIpRightTop = R.id.ivIpRightTop;

    public static final int iv_card = R.id.iv_card;

    /**
     * leftBookCover and rightBookCover are separate ids, and both differ from the bookCover id in
     * res.Ids and PlanViewIds.
     */
    public static final int leftBookCover = R.id.leftBookCover;

    public static final int loginDividerLeft = R.id.loginDividerLeft;

    public static final int loginDividerRight = R.id.loginDividerRight;

    public static final int menuContent = R.id.menuContent;

    public static final int menuFlow = R.id.menuFlow;

    public static final int menuRoot = R.id.menuRoot;

    public static final int normalStyleRoot = R.id.normalStyleRoot;

    /**
     * otherPhoneBind and otherPhoneBindButton are distinct ids, and otherPhoneView is a third.
     */
    public static final int otherPhoneBind = R.id.otherPhoneBind;

    public static final int otherPhoneBindButton = R.id.otherPhoneBindButton;

    public static final int otherPhoneView = R.id.otherPhoneView;

    public static final int personalityContainer = R.id.personalityContainer;

    public static final int place_holder_space = R.id.place_holder_space;

    public static final int rightBookCover = R.id.rightBookCover;

    public static final int sleepStyleRoot = R.id.sleepStyleRoot;

    public static final int space = R.id.space;

    /**
     * Same value as TagIds.title.
     */
    public static final int title = R.id.title;

    public static final int topCover = R.id.topCover;

    public static final int topGroup = R.id.topGroup;

    public static final int topName = R.id.topName;

    public static final int visitorView = R.id.visitorView;

    public static final int wechatLayout = R.id.wechatLayout;

    public static final int wechatLoginView = R.id.wechatLoginView;

    public static final int wechatScanView = R.id.wechatScanView;

    private ViewIds() {
    }
}
