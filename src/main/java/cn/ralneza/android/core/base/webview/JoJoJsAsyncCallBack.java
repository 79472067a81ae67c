package cn.ralneza.android.core.base.webview;

/**
 * Answer of a @JoJoJsMethod to the page: {@link #result} hands the (JSON) data to the page
 * callback of the request.
 */
public interface JoJoJsAsyncCallBack {
    void result(String data);
}
