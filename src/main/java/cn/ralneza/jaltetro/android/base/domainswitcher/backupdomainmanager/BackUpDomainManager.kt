/*
 * Keeps backup domain configurations in process-wide state; the network-error interceptor looks up
 * a service's domain pool here.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.backupdomainmanager

import cn.ralneza.jaltetro.android.base.domainswitcher.domain.DomainConfig
import cn.ralneza.jaltetro.android.base.domainswitcher.interface_.CustomDomainManager

/**
 * 备用域名策略管理类
 */
object BackUpDomainManager : CustomDomainManager {
    private var backUpDomains: List<DomainConfig>? = null

    override fun getBackUpDomains(): List<DomainConfig>? {
        return backUpDomains
    }

    fun getDomainConfigWithServiceName(serviceName: String): DomainConfig? {
        // The first config whose domainIdentifier equals serviceName wins; the result is null if
        // nothing was set or nothing matches.
        return backUpDomains?.filter { it.domainIdentifier == serviceName }?.firstOrNull()
    }

    override fun setBackUpDomains(backUpDomains: List<DomainConfig>) {
        this.backUpDomains = backUpDomains
    }
}
