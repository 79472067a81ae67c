package cn.ralneza.android.core.base.webview;

/** Receives what a JavaScript method of the page, called from native code, returned. */
public interface JoJoJsResultCallBack {
    void onResult(String result);
}
