/*
 * Opens a privacy agreement page, either through AniBookUtil when it is enabled or in a router web
 * container titled from the trimmed description.
 */
package com.jaltetro.huiben.util

import android.content.Context
import com.jaltetro.huiben.service.jservice.RouterHolder
import com.jaltetro.huiben.service.jservice.WebContainerBuilderFactory
import com.jaltetro.lib.privacy.JPrivacyAgreement
import com.jaltetro.lib.webview.config.IWebContainerBuilder

object PrivacyUtils {
    fun showAgreement(context: Context, textDesc: String, url: String) {
        if (AniBookUtil.isAniBookEnabled()) {
            AniBookUtil.openAniBook(context, url)
        } else {
            var title = textDesc
            // Drops the first and last characters, e.g. "<Terms>" becomes "Terms"; strings of
            // length two or less are used as they are.
            if (title.length > 2) {
                title = title.substring(1, title.length - 1)
            }
            showPrivacyWebPage(url, title)
        }
    }

    private fun showPrivacyWebPage(url: String, title: String) {
        // If the router holder yields null, nothing is opened.
        RouterHolder.get()?.let {
            it.openWebContainer(
                url, title,
                fromPrivacyActivity = false,
                adBtnWebContainerBuilderFactory = if (JPrivacyAgreement.isShouldShow) notAgreeWebContainerBuilderFactory else null
            )
        }
    }

    /**
     * Created once on first use; its createBuilder always returns null.
     */
    private val notAgreeWebContainerBuilderFactory by lazy {
        object : WebContainerBuilderFactory {
            override fun createBuilder(): IWebContainerBuilder? {
                return null
            }
        }
    }
}
