package cn.ralneza.android.core.base.webview;

/**
 * Answer of a page handler called from native code with JoJoBridgeWebView.callJsMethod.
 */
public interface JoJoJsResultCallBack {
    void onResult(String result);
}
