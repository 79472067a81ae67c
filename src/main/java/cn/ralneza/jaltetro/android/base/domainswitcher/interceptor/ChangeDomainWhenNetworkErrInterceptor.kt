/*
 * When the rest of the chain throws an IOException, moves the request's service to the next domain
 * in its backup pool and rethrows, so only later requests use the new domain. The current domain
 * is captured before proceeding, so the switch starts from the domain this attempt used.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.interceptor

import cn.ralneza.jaltetro.android.base.domainswitcher.ServiceDomainSwitcher
import cn.ralneza.jaltetro.android.base.domainswitcher.backupdomainmanager.BackUpDomainManager
import cn.ralneza.jaltetro.android.base.domainswitcher.util.ParseServiceNameUtil
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 域名切换拦截器：在网络请求异常时，对域名做切换
 */
class ChangeDomainWhenNetworkErrInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val originDomain = getCurrentDomain(originRequest)
        return try {
            chain.proceed(originRequest)
        } catch (e: IOException) {
            if (checkExceptionNeedChange(e)) {
                changeDomain(originRequest, originDomain)
            }
            throw e
        }
    }

    private fun checkExceptionNeedChange(e: IOException): Boolean {
        // A null message counts as a real failure; only the exact message "Canceled" is skipped.
        val exceptionMsg = e.message ?: return true
        // 主动取消的异常，是执行了xcall.cancel()时发生的，不需要做域名切换
        val isCancel = exceptionMsg == "Canceled"
        return !isCancel
    }

    private fun changeDomain(request: Request, currentDomain: HttpUrl?) {
        if (currentDomain == null) return
        val serviceName = ParseServiceNameUtil.parseServiceName(request) ?: return
        val nextDomain = computeNextDomain(currentDomain, serviceName) ?: return
        ServiceDomainSwitcher.register(serviceName, nextDomain.toString())
    }

    private fun computeNextDomain(currentDomain: HttpUrl, serviceName: String): HttpUrl? {
        val domains = generateDomains(serviceName) ?: return null
        if (domains.isEmpty()) return null
        // HttpUrl equality compares the full URL, so the current URL must match a pool entry
        // exactly to be found.
        val index = domains.indexOf(currentDomain)
        // 如果当前域名不在域名池中，则取第一个
        if (index == -1) {
            return domains.first()
        }
        try {
            // Example with pool [a, b, c]: current b gives c, current c overflows to a, and a
            // current URL not in the pool gives a.
            return domains[index + 1]
        } catch (exception: IndexOutOfBoundsException) {
            // 如果没有获取到下一个域名，则取第一个
            return domains.first()
        }
    }

    private fun generateDomains(serviceName: String): List<HttpUrl>? {
        // Entries with a null or unparsable domain are dropped; weight and switchRule are not used
        // here.
        return BackUpDomainManager.getDomainConfigWithServiceName(serviceName)?.domains?.map {
            it?.domain
        }?.mapNotNull {
            it?.toHttpUrlOrNull()
        }
    }

    private fun getCurrentDomain(request: Request): HttpUrl? {
        val serviceName = ParseServiceNameUtil.parseServiceName(request) ?: return null
        return ServiceDomainSwitcher.fetchServiceUrl(serviceName)
    }
}
