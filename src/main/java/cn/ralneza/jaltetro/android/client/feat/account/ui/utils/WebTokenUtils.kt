/*
 * With a non-empty token, wraps the encoded target URL in a web login URL that carries the token
 * and package name. Otherwise it returns targetUrl, with null turned into an empty string.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.net.Uri
import android.text.TextUtils

object WebTokenUtils {
    fun freeCourseURL (targetUrl: String?, token: String?, baseUrl: String?, packageName: String?): String {
        var url = targetUrl
        if (!TextUtils.isEmpty(token)) {
            url = "$baseUrl/page/appWeb/portal/appWebLogin?authToken=$token&packageName=$packageName&targetUrl=${Uri.encode(url)}"
        }
        return url.orEmpty()
    }
}
