// Stand-in for AgentWeb (not served): AgentWeb's WebChromeClient base; it adds nothing to the platform one here.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
