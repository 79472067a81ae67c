package resources;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StringIds {
    public static final int bindWechatButtonText = R.string.bindWechatButtonText;

    public static final int bindWechatNotice = R.string.bindWechatNotice;

    public static final int bindWechatTitle = R.string.bindWechatTitle;

    public static final int forceBindWechatButtonText = R.string.forceBindWechatButtonText;

    public static final int forceBindWechatNotice = R.string.forceBindWechatNotice;

    public static final int forceBindWechatTitle = R.string.forceBindWechatTitle;

    public static final int forceQrBindWechatButtonText = R.string.forceQrBindWechatButtonText;

    public static final int qrBindWechatButtonText = R.string.qrBindWechatButtonText;

    private StringIds() {
    }
}
