/*
 * Contract for a registry that maps service names to base URLs, which are returned as HttpUrl.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.interface_

import okhttp3.HttpUrl

interface ServiceDomainManager {

    fun checkServiceName(serviceName: String): Boolean

    fun register(serviceName: String, serviceUrl: String)

    fun unregister(serviceName: String)

    fun fetchServiceUrl(serviceName: String): HttpUrl?
}
