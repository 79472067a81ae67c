// Stand-in for AgentWeb (not served): AgentWeb's WebViewClient base; it adds nothing to the platform one here.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
