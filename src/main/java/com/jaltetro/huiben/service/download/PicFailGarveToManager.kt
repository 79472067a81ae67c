/*
 * Tracks replacement URLs for failed picture resources, keyed by picture task. On the first
 * failure, handleFailRes creates a PicDomainUrlBean and copies all URLs into newUrlList. It then
 * asks GarveToManager.getRealUrl about each failed URL, and each success swaps that URL in
 * newUrlList. checkUrlList returns newUrlList when it is non-empty, so the next batch uses the
 * replacements.
 */
package com.jaltetro.huiben.service.download

import androidx.annotation.Keep
import cn.ralneza.tools.garveto.GarveToManager
import logging.Logger2
import callback.RealUrlCallback

@Keep
object PicFailGarveToManager {

    val newPicDomainMap = HashMap<String, PicDomainUrlBean>()
    fun checkUrlList(picDomainKey: String, originUrl: List<String>): List<String> {
        val domain = newPicDomainMap[picDomainKey] ?: return originUrl
        return domain.newUrlList.takeIf { it.isNotEmpty() } ?: originUrl
    }

    fun handleFailRes(picDomainKey: String, successRes: List<String>, failRes: List<String>) {
        // An existing bean is reused, so later calls keep earlier replacements and only resolve
        // the new failures.
        var domainBean: PicDomainUrlBean? = newPicDomainMap[picDomainKey]
        if (domainBean == null) {
            domainBean = PicDomainUrlBean()
            domainBean.originUrlList.addAll(successRes)
            domainBean.originUrlList.addAll(failRes)
            // Example: success [a] and fail [b] give newUrlList [a, b]; if b resolves to c, the
            // list becomes [a, c].
            domainBean.newUrlList.addAll(domainBean.originUrlList)
            newPicDomainMap[picDomainKey] = domainBean
        }
        val callback = PicGarveToCallback(picDomainKey, domainBean)
        failRes.forEach {
            GarveToManager.getRealUrl(it, callback)
        }
    }

    fun removeDomain(picDomainKey: String) {
        newPicDomainMap.remove(picDomainKey)
    }

    private class PicGarveToCallback(
        private val bookCode: String,
        private val domainBean: PicDomainUrlBean
    ) : RealUrlCallback {
        override fun onSuccess(urlPath: String?, oldUrlPath: String?) {
            if (urlPath.isNullOrEmpty()) {
                Logger2.w("获取资源域名失败，新url为空，bookCode: $bookCode, urlPath: $urlPath")
                return
            }
            Logger2.i("获取新的域名成功，bookCode: $bookCode ,oldUrl: $oldUrlPath，newUrl: $urlPath")
            // Because the old URL is removed and then the new one added, the replacement goes to
            // the end of the list, not to the old URL's position.
            oldUrlPath?.run {
                domainBean.newUrlList.remove(this)
            }
            domainBean.newUrlList.add(urlPath)
        }

        override fun onError(oldUrlPath: String?, errorCode: Int, errorMsg: String) {
            Logger2.w("获取新的资源域名失败，bookCode: $bookCode ,oldUrl: $oldUrlPath, errorCode: $errorCode, errorMsg: $errorMsg")
        }
    }
}
