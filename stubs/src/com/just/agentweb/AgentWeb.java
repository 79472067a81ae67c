// Stand-in for AgentWeb (com.just.agentweb, io.github.justson:agentweb-core, not served): puts a WebView into a
// parent view with the given settings, clients and permission interceptor, and loads a URL. The progress indicator,
// the main-frame error page and the "open other app" prompt are kept as settings only.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public final class AgentWeb {
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Activity activity;
    private final ViewGroup parent;
    private final ViewGroup.LayoutParams layoutParams;
    private final WebView webView;
    private final IAgentWebSettings<?> settings;
    private final android.webkit.WebViewClient webViewClient;
    private final android.webkit.WebChromeClient webChromeClient;
    private PermissionInterceptor mPermissionInterceptor;
    private final WebCreator webCreator;
    private boolean ready;

    private AgentWeb(AgentBuilder b) {
        activity = b.activity;
        parent = b.parent;
        layoutParams = b.layoutParams;
        webView = b.webView != null ? b.webView : new WebView(b.activity);
        settings = b.settings != null ? b.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        webViewClient = b.webViewClient;
        webChromeClient = b.webChromeClient;
        // The interceptor is only stored so that getPermissionInterceptor can return it; nothing
        // in this stub consults it, whereas AgentWeb's own chrome client asks it before granting a
        // page's permission requests.
        mPermissionInterceptor = b.permissionInterceptor;
        webCreator = new WebCreator(webView);
    }

    public static AgentBuilder with(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity can not be null");
        }
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new NullPointerException("activity can not be null");
        }
        return new AgentBuilder(activity);
    }

    AgentWeb ready() {
        if (ready) {
            return this;
        }
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        settings.toSetting(webView);
        // The given clients go straight onto the WebView. AgentWeb instead wraps them in its
        // default clients, which supply its progress bar, error page and link handling, so none of
        // that behaviour exists here.
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        if (parent != null && webView.getParent() == null) {
            if (layoutParams != null) {
                parent.addView(webView, layoutParams);
            } else {
                parent.addView(webView);
            }
        }
        ready = true;
        return this;
    }

    AgentWeb go(String url) {
        ready();
        webView.loadUrl(url == null ? "" : url);
        return this;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return mPermissionInterceptor;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void destroy() {
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }

    public static final class WebCreator {
        private final WebView webView;

        WebCreator(WebView webView) {
            this.webView = webView;
        }

        public WebView getWebView() {
            return webView;
        }
    }

    public static final class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        WebView webView;
        IAgentWebSettings<?> settings;
        android.webkit.WebViewClient webViewClient;
        android.webkit.WebChromeClient webChromeClient;
        PermissionInterceptor permissionInterceptor;
        /**
         * The security type and the unknown-URL flag are only stored; nothing in this stub reads
         * them, unlike AgentWeb, which acts on both.
         */
        SecurityType securityType = SecurityType.DEFAULT_CHECK;
        DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        int indicatorColor = -1;
        int indicatorHeight = -1;
        int errorLayout = -1;
        int errorReloadId = -1;
        boolean interceptUnknownUrl;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.layoutParams = lp;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder useDefaultIndicator(int color) {
            indicatorColor = color;
            return this;
        }

        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            indicatorColor = color;
            indicatorHeight = heightDp;
            return this;
        }

        public AgentBuilder closeIndicator() {
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings<?> settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            this.permissionInterceptor = interceptor;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layout, int reloadId) {
            this.errorLayout = layout;
            this.errorReloadId = reloadId;
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (parent == null) {
                throw new NullPointerException("ViewGroup is null, please check your parameters .");
            }
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            agentWeb.ready();
            return this;
        }

        public AgentWeb go(String url) {
            return agentWeb.go(url);
        }

        public AgentWeb get() {
            return agentWeb;
        }
    }
}
