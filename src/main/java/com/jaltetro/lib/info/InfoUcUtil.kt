/*
 * Builder that collects a token, channel, source URL and package name, then turns them into a
 * login portal URL on the UcApiEnvImpl environment's base address. build returns null, with a
 * warning, when the source URL or package name is unset or empty. Otherwise it adds the channel to
 * the target URL when needed, then encodes the token and target URL as query values.
 */
package com.jaltetro.lib.info

import android.net.Uri

import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.environment.impl.UcApiEnvImpl

import logging.Logger2

/**
 * 获取uc_api协议
 */
class InfoUcUtil {

    private var sourceUrl: String? = null
    private var packageName: String? = null
    private var token: String? = null
    private var channel: String? = null

    fun setToken(token: String?): InfoUcUtil {
        this.token = token
        return this
    }

    fun setChannel(channel: String?): InfoUcUtil {
        this.channel = channel
        return this
    }

    fun setSourceUrl(sourceUrl: String): InfoUcUtil {
        this.sourceUrl = sourceUrl
        return this
    }

    fun setPackageName(packageName: String): InfoUcUtil {
        this.packageName = packageName
        return this
    }

    fun build(): String? {
        if (sourceUrl == null) {
            Logger2.w("请设置sourceUrl")
            return null
        }
        if (packageName == null) {
            Logger2.w("请设置packageName")
            return null
        }
        // An empty string passes the null check above, so it is rejected separately here.
        if (sourceUrl!!.isEmpty()) {
            Logger2.w("sourceUrl为空")
            return null
        }
        if (packageName.isNullOrEmpty()) {
            Logger2.w("packageName为空")
            return null
        }
        var targetUrl: String = sourceUrl!!
        // Any occurrence of "channel" anywhere in the URL skips this step. Otherwise "page"
        // becomes "page?channel=c" and "page?id=1" becomes "page?id=1&channel=c".
        if(sourceUrl!!.indexOf("channel") == -1){
            targetUrl = if(sourceUrl!!.indexOf("?") == -1){
                "$sourceUrl?channel="
            }else{
                "$sourceUrl&channel="
            }
            // A null channel leaves "channel=" with an empty value.
            targetUrl += channel ?: ""
        }
        // The token and target URL go through Uri.encode; the package name is inserted as it is.
        return EnvironmentManager.get(UcApiEnvImpl) +
                "/page/appWeb/portal/appWebLogin?" +
                "authToken=${Uri.encode(token ?: "")}&" +
                "packageName=${packageName}&" +
                "targetUrl=${Uri.encode(targetUrl)}"
    }

}
