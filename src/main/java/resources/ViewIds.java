/*
 * Exposes R.id view ids for the read-end, album-end, collect-card and sign-in screens and for a
 * custom login layout. The values come from R when the class loads; nothing else happens here, and
 * the private constructor leaves static access as the only use.
 */
package resources;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class ViewIds {
    public static final int agree_policy_tv = R.id.agree_policy_tv;

    public static final int albumBookView = R.id.albumBookView;

    /**
     * albumEndFirst* and albumEndSecond* each repeat the trio of image, recycler and vertical
     * text, matching the bookEnd* trio further down; each of those nine fields is its own id.
     */
    public static final int albumEndFirstImage = R.id.albumEndFirstImage;

    public static final int albumEndFirstRecycler = R.id.albumEndFirstRecycler;

    public static final int albumEndFirstVerticalText = R.id.albumEndFirstVerticalText;

    public static final int albumEndSecondImage = R.id.albumEndSecondImage;

    public static final int albumEndSecondRecycler = R.id.albumEndSecondRecycler;

    public static final int albumEndSecondVerticalText = R.id.albumEndSecondVerticalText;

    public static final int albumStub = R.id.albumStub;

    public static final int albumView = R.id.albumView;

    public static final int bookEndImage = R.id.bookEndImage;

    public static final int bookEndRecycler = R.id.bookEndRecycler;

    public static final int bookEndVerticalText = R.id.bookEndVerticalText;

    /**
     * Same value as res.ViewIds.closeButton.
     */
    public static final int closeButton = R.id.closeButton;

    /**
     * The image ids run One to Four while the Svga ids run One to Five, so a loop that pairs each
     * image with an svga by index runs out of images at the fifth.
     */
    public static final int collectCardImageFour = R.id.collectCardImageFour;

    public static final int collectCardImageOne = R.id.collectCardImageOne;

    public static final int collectCardImageThree = R.id.collectCardImageThree;

    public static final int collectCardImageTwo = R.id.collectCardImageTwo;

    public static final int collectCardSvgaFive = R.id.collectCardSvgaFive;

    public static final int collectCardSvgaFour = R.id.collectCardSvgaFour;

    public static final int collectCardSvgaOne = R.id.collectCardSvgaOne;

    public static final int collectCardSvgaThree = R.id.collectCardSvgaThree;

    public static final int collectCardSvgaTwo = R.id.collectCardSvgaTwo;

    public static final int collectCardTitle = R.id.collectCardTitle;

    /**
     * The custom_* and other_login_* ids are separate from the similarly named login ids in
     * TagIds, such as other_phone_login and other_way_login.
     */
    public static final int custom_hwid_login_text = R.id.custom_hwid_login_text;

    public static final int custom_login_back_btn = R.id.custom_login_back_btn;

    public static final int custom_login_title = R.id.custom_login_title;

    public static final int custom_wechat_login_text = R.id.custom_wechat_login_text;

    public static final int custom_wechatqr_login_text = R.id.custom_wechatqr_login_text;

    public static final int imageOne = R.id.imageOne;

    public static final int imageTwo = R.id.imageTwo;

    public static final int mVisitorButton = R.id.mVisitorButton;

    public static final int other_login_line = R.id.other_login_line;

    public static final int other_login_line_left = R.id.other_login_line_left;

    public static final int other_login_text = R.id.other_login_text;

    public static final int other_phone_login_text = R.id.other_phone_login_text;

    public static final int readEndConstraintLayout = R.id.readEndConstraintLayout;

    public static final int readEndDrawableTextOne = R.id.readEndDrawableTextOne;

    public static final int readEndDrawableTextTwo = R.id.readEndDrawableTextTwo;

    public static final int readEndFlow = R.id.readEndFlow;

    public static final int readEndFrameLayout = R.id.readEndFrameLayout;

    /**
     * readEndImageThree and readEndImageFour are the only readEndImage ids here, and
     * readEndTextOne to readEndTextThree the only readEndText ids, so code that steps through
     * numbered ids must use exactly those suffixes.
     */
    public static final int readEndImageFour = R.id.readEndImageFour;

    public static final int readEndImageThree = R.id.readEndImageThree;

    public static final int readEndPagImage = R.id.readEndPagImage;

    public static final int readEndRelativeLayout = R.id.readEndRelativeLayout;

    public static final int readEndTextOne = R.id.readEndTextOne;

    public static final int readEndTextThree = R.id.readEndTextThree;

    public static final int readEndTextTwo = R.id.readEndTextTwo;

    public static final int signButton = R.id.signButton;

    public static final int signFlow = R.id.signFlow;

    /**
     * signImageThree and signImageFour are the only numbered sign images, apart from
     * signSvgaImage, which has its own id.
     */
    public static final int signImageFour = R.id.signImageFour;

    public static final int signImageThree = R.id.signImageThree;

    public static final int signStrokeText = R.id.signStrokeText;

    public static final int signSvgaImage = R.id.signSvgaImage;

    private ViewIds() {
    }
}
