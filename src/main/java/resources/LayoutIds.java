package resources;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class LayoutIds {
    public static final int ALI_ONE_KEY_LOGIN = R.layout.ali_one_key_login;

    public static final int activity_ali_one_key = R.layout.activity_ali_one_key;

    public static final int custom_onekey_login_layout = R.layout.custom_onekey_login_layout;

    private LayoutIds() {
    }
}
