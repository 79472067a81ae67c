// Stand-in for Aliyun number auth (com.mobile.auth.gatewayauth, no public artifact): one-key login through the
// carrier's gateway. That needs a SIM card and the carrier's cellular data network, which this host has not, so
// every check and token request fails the way the SDK reports a missing SIM (code 600007) - through the listeners,
// on the main thread. The configuration calls are kept so the app's page set-up runs unchanged.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_AUTH = 1;
    public static final int SERVICE_TYPE_LOGIN = 2;
    static final String CODE_NO_SIM = "600007";
    static final String MSG_NO_SIM = "no SIM card / cellular network";

    private static PhoneNumberAuthHelper instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private TokenResultListener listener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig uiConfig;
    private String sdkInfo;
    private boolean protocolChecked;
    private boolean landscapeFullScreen;

    private PhoneNumberAuthHelper(Context context, TokenResultListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context, listener);
        } else if (listener != null) {
            instance.listener = listener;
        }
        return instance;
    }

    public void setAuthSDKInfo(String info) { sdkInfo = info; }
    public void setAuthListener(TokenResultListener listener) { this.listener = listener; }
    public void setUIClickListener(AuthUIControlClickListener listener) { uiClickListener = listener; }
    public void setAuthUIConfig(AuthUIConfig config) { uiConfig = config; }
    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) { xmlConfigs.add(config); }
    public void removeAuthRegisterXmlConfig() { xmlConfigs.clear(); }
    public void removeAuthRegisterViewConfig() { }
    public void keepAuthPageLandscapeFullSreen(boolean fullScreen) { landscapeFullScreen = fullScreen; }
    public void setProtocolChecked(boolean checked) { protocolChecked = checked; }
    public PnsReporter getReporter() { return reporter; }
    public void hideLoginLoading() { }
    /** The carrier of the SIM in use; there is none here. */
    public String getCurrentCarrierName() { return null; }
    public void quitLoginPage() { }

    private static String failure() {
        TokenRet ret = new TokenRet();
        ret.setCode(CODE_NO_SIM);
        ret.setMsg(MSG_NO_SIM);
        return ret.toJsonString();
    }

    private void fail() {
        final TokenResultListener l = listener;
        if (l != null) {
            main.post(() -> l.onTokenFailed(failure()));
        }
    }

    public void checkEnvAvailable() {
        fail();
    }

    public void checkEnvAvailable(int serviceType) {
        fail();
    }

    public void accelerateLoginPage(int timeout, final PreLoginResultListener l) {
        if (l != null) {
            main.post(() -> l.onTokenFailed("", failure()));
        }
    }

    public void getLoginToken(Context context, int timeout) {
        fail();
    }
}
