// Stand-in for AgentWeb (not served): global switches; debug() turns on WebView remote debugging.
package com.just.agentweb;

import android.webkit.WebView;

public final class AgentWebConfig {
    public static boolean DEBUG = false;

    private AgentWebConfig() {
    }

    public static void debug() {
        DEBUG = true;
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
