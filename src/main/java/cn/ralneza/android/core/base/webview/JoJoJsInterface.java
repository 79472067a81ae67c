package cn.ralneza.android.core.base.webview;

/**
 * Marks an object whose @JoJoJsMethod methods a web page may call through the JS bridge.
 */
public interface JoJoJsInterface {
}
