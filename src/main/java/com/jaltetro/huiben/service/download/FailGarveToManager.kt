/*
 * Keeps a replacement URL for each bookCode whose resource download failed, so that later
 * downloads of that book use the new URL. handleFailRes asks GarveToManager.getRealUrl for a new
 * URL. On success the callback stores the URL in domainMap; on error it only logs. checkUrl
 * returns the stored URL, or the original one when no entry exists, and removeDomain drops the
 * entry.
 */
package com.jaltetro.huiben.service.download

import androidx.annotation.Keep
import cn.ralneza.tools.garveto.GarveToManager
import logging.Logger2
import callback.RealUrlCallback

@Keep
object FailGarveToManager {

    //<bookCode, DomainUrlBean>
    val domainMap = HashMap<String, DomainUrlBean>()
    /**
     * Example: with no entry for "b1", checkUrl("b1", u) returns u unchanged.
     */
    fun checkUrl(bookCode: String, originUrl: String): String {
        val domain = domainMap[bookCode] ?: return originUrl
        return domain.newUrl
    }

    fun handleFailRes(bookCode: String, failRes: String) {
        GarveToManager.getRealUrl(failRes, FailGarveToCallback(bookCode, failRes))
    }

    fun removeDomain(bookCode: String) {
        domainMap.remove(bookCode)
    }

    private class FailGarveToCallback(
        private val bookCode: String,
        private val failRes: String
    ) : RealUrlCallback {
        override fun onSuccess(urlPath: String?, oldUrlPath: String?) {
            if (urlPath.isNullOrEmpty()) {
                Logger2.w("获取资源域名失败，新url为空，bookCode: $bookCode, urlPath: $urlPath")
                return
            }
            Logger2.i("获取新的域名成功，bookCode: $bookCode ,oldUrl: $oldUrlPath，newUrl: $urlPath")

            // The entry is created on the first success; later successes only overwrite newUrl and
            // keep the first originUrl.
            var domainBean = domainMap[bookCode]
            if (domainBean == null) {
                domainBean = DomainUrlBean(failRes, urlPath)
                domainMap[bookCode] = domainBean
            }
            domainBean.newUrl = urlPath
        }

        override fun onError(oldUrlPath: String?, errorCode: Int, errorMsg: String) {
            Logger2.w("获取新的资源域名失败，bookCode: $bookCode ,oldUrl: $oldUrlPath, errorCode: $errorCode, errorMsg: $errorMsg")
        }
    }
}
