package cn.ralneza.android.core.base.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView with JavaScript on, the base of the JS bridge. The page side of the bridge
 * (window.jojoBridge) is injected by {@link BridgeWebViewClient} when a page has loaded.
 */
public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /**
     * Script that defines window.jojoBridge in the page; run after every page load.
     * Override to add to it.
     */
    protected String getBridgeScript() {
        return "";
    }

    /**
     * Runs the bridge script in the current page.
     */
    public void injectBridge() {
        String script = getBridgeScript();
        if (script != null && !script.isEmpty()) {
            evaluateJavascript(script, null);
        }
    }

    /**
     * Whether a url is a message of the bridge itself rather than a page to load.
     */
    public boolean isBridgeUrl(String url) {
        return url != null && url.startsWith(BridgeWebViewClient.BRIDGE_SCHEME);
    }
}
