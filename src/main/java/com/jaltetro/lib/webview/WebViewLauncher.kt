/*
 * Gathers web page options into a Bundle through chained setters and opens them either as
 * WebViewActivity or as a WebViewDialogFragment. Each setter writes one fixed key, and custom
 * params go into the same Bundle. Both launch methods choose a container builder in the same
 * order: the one passed in, then the one from WebViewConfigManager, then a
 * DefaultWebContainerBuilder. They log when the first two are both missing.
 */
package com.jaltetro.lib.webview

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.jaltetro.lib.webview.config.DefaultWebContainerBuilder
import com.jaltetro.lib.webview.config.IWebContainerBuilder
import com.jaltetro.lib.webview.config.IWebListenerBuilder
import com.jaltetro.lib.webview.config.WebViewConfigManager
import logging.Logger2

class WebViewLauncher {
    class Builder {
        private var webListenerBuilder: IWebListenerBuilder? = null

        /**
         * Each Builder owns one Bundle, and every launch from it hands over this same Bundle.
         */
        private val arguments = Bundle()

        fun setTitle(title: String): Builder {
            arguments.putString("title", title)
            return this
        }

        fun setToolbarTitleVisible(visible: Boolean): Builder {
            arguments.putBoolean("titleVisible", visible)
            return this
        }

        fun setToolbarMoreButtonVisible(visible: Boolean): Builder {
            arguments.putBoolean("moreButtonVisible", visible)
            return this
        }

        fun setToolbarCloseButtonVisible(visible: Boolean): Builder {
            arguments.putBoolean("closeButtonVisible", visible)
            return this
        }

        /**
         * The dialog requests this orientation on resume; if it is not set, the activity keeps its
         * own orientation.
         */
        fun setOrientation(orientation: Int): Builder {
            arguments.putInt("screenOrientation", orientation)
            return this
        }

        fun setUrl(url: String): Builder {
            arguments.putString("url", url)
            return this
        }

        fun setFullScreen(fullScreen: Boolean): Builder {
            arguments.putBoolean("fullScreen", fullScreen)
            return this
        }

        fun setShowNavigationBar(showNavigationBar: Boolean): Builder {
            arguments.putBoolean("showNavigationBar", showNavigationBar)
            return this
        }

        fun setToolbarPadding(top: Int): Builder {
            arguments.putInt("toolbarPadding", top)
            return this
        }

        fun setObjectId(objectId: String): Builder {
            arguments.putString("objectId", objectId)
            return this
        }

        /**
         * A custom key equal to a built-in one such as "url" or "title" overwrites it; whichever
         * call comes later wins.
         */
        fun setCustomParams(key: String, value: String): Builder {
            arguments.putString(key, value)
            return this
        }

        fun setWebListener(listener: IWebListenerBuilder): Builder {
            this.webListenerBuilder = listener
            return this
        }

        fun launchWebViewActivity(context: Context, builder: IWebContainerBuilder? = null) {
            // The explicit builder comes first, then the globally configured one; the default
            // builder is only used at the launch call below.
            var webBuilder = builder ?: WebViewConfigManager.getWebViewParams()?.builder
            if (webBuilder == null) {
                Logger2.i("WebView Error:open WebView must be contains WebViewContainer builder")
            }
            WebViewActivity.launch(context, arguments, webBuilder ?: DefaultWebContainerBuilder(), webListenerBuilder)
        }

        fun launchWebViewFragment(fragmentManager: FragmentManager, builder: IWebContainerBuilder? = null) {
            var webBuilder = builder ?: WebViewConfigManager.getWebViewParams()?.builder
            if (webBuilder == null) {
                Logger2.i("WebView Error:open WebView must be contains WebViewContainer builder")
            }
            // This goes through show(fragmentManager), so the class-name tag check stops a second
            // dialog from opening while one is showing.
            WebViewDialogFragment.newInstance(arguments, webBuilder
                    ?: DefaultWebContainerBuilder(), webListenerBuilder).show(fragmentManager)
        }
    }
}
