package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class AttrIds {
    public static final int backIcon = R.attr.backIcon;

    public static final int closeIcon = R.attr.closeIcon;

    public static final int customerServiceVisibility = R.attr.customerServiceVisibility;

    public static final int hwIcon = R.attr.hwIcon;

    public static final int landscapeFullScreen = R.attr.landscapeFullScreen;

    public static final int otherPhoneBindIcon = R.attr.otherPhoneBindIcon;

    public static final int otherPhoneTextColor = R.attr.otherPhoneTextColor;

    public static final int scanIcon = R.attr.scanIcon;

    public static final int textColor = R.attr.textColor;

    public static final int visitorVisible = R.attr.visitorVisible;

    public static final int wechatIcon = R.attr.wechatIcon;

    private AttrIds() {
    }
}
