/*
 * Rewrites each request onto its service's current domain. The service name comes from the
 * request, the registered URL comes from ServiceDomainSwitcher, and DomainProcessor merges the two
 * into the final URL.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.interceptor

import cn.ralneza.jaltetro.android.base.domainswitcher.ServiceDomainSwitcher
import cn.ralneza.jaltetro.android.base.domainswitcher.processor.DomainProcessor
import cn.ralneza.jaltetro.android.base.domainswitcher.util.ParseServiceNameUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 替换域名和路径的拦截器
 */
class DomainSwitcherInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        // Requests with no service name, or whose service has no registered URL, pass through
        // unchanged.
        val serviceName = ParseServiceNameUtil.parseServiceName(originRequest) ?: return chain.proceed(originRequest)
        val newUrl = ServiceDomainSwitcher.fetchServiceUrl(serviceName) ?: return chain.proceed(originRequest)
        val processedUrl = DomainProcessor.parseUrl(newUrl, originRequest)
        val newRequest = originRequest.newBuilder().url(processedUrl).build()
        return chain.proceed(newRequest)
    }
}
