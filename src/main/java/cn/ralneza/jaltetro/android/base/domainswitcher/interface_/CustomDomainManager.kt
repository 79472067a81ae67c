/*
 * Contract for setting and reading backup DomainConfig lists; both the returned list and its
 * elements may be null.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.interface_

import cn.ralneza.jaltetro.android.base.domainswitcher.domain.DomainConfig

interface CustomDomainManager {
    fun setBackUpDomains(backUpDomains: List<DomainConfig>)

    fun getBackUpDomains(): List<DomainConfig?>?
}
