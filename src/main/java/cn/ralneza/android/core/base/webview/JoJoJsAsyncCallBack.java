package cn.ralneza.android.core.base.webview;

/**
 * Hands the answer of a native method back to the page's JavaScript callback: {@link #result}
 * takes the answer, usually a JSON string.
 */
public interface JoJoJsAsyncCallBack {
    void result(String data);
}
