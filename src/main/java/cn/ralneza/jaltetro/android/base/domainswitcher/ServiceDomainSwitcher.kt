/*
 * Exposes one object that implements three interfaces, for service URLs, backup domains and OkHttp
 * client setup. It hands each call unchanged to ServiceManager, BackUpDomainManager or
 * OkHttpInterceptorInjector. It keeps no state of its own, so registered services and backup
 * domains live in those delegates.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher

import cn.ralneza.jaltetro.android.base.domainswitcher.backupdomainmanager.BackUpDomainManager
import cn.ralneza.jaltetro.android.base.domainswitcher.domain.DomainConfig
import cn.ralneza.jaltetro.android.base.domainswitcher.injector.OkHttpInterceptorInjector
import cn.ralneza.jaltetro.android.base.domainswitcher.interface_.CustomDomainManager
import cn.ralneza.jaltetro.android.base.domainswitcher.interface_.OkHttpClientInjector
import cn.ralneza.jaltetro.android.base.domainswitcher.interface_.ServiceDomainManager
import cn.ralneza.jaltetro.android.base.domainswitcher.servicemanager.ServiceManager
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

object ServiceDomainSwitcher : ServiceDomainManager, CustomDomainManager, OkHttpClientInjector {
    /**
     * Passes the builder to the injector, which decides what gets added to it.
     */
    override fun convertSwitcherBuilder(okHttpBuilder: OkHttpClient.Builder) =
        OkHttpInterceptorInjector.convertSwitcherBuilder(okHttpBuilder)

    override fun setBackUpDomains(backUpDomains: List<DomainConfig>) =
        BackUpDomainManager.setBackUpDomains(backUpDomains)

    override fun checkServiceName(serviceName: String): Boolean =
        ServiceManager.checkServiceName(serviceName)

    override fun register(serviceName: String, serviceUrl: String) =
        ServiceManager.register(serviceName, serviceUrl)

    override fun unregister(serviceName: String) = ServiceManager.unregister(serviceName)

    /**
     * May return null, passed straight through from ServiceManager, so callers must handle a
     * missing URL.
     */
    override fun fetchServiceUrl(serviceName: String): HttpUrl? =
        ServiceManager.fetchServiceUrl(serviceName)

    /**
     * Both the list and its elements are typed nullable, unlike the non-null list that
     * setBackUpDomains accepts.
     */
    override fun getBackUpDomains(): List<DomainConfig?>? =
        BackUpDomainManager.getBackUpDomains()
}
