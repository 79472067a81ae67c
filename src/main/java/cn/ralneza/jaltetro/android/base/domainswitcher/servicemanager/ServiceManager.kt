/*
 * Process-wide registry that maps service names to base HttpUrls, held in a ConcurrentHashMap.
 * register fills it, and checkServiceName and fetchServiceUrl read it.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.servicemanager

import cn.ralneza.jaltetro.android.base.domainswitcher.interface_.ServiceDomainManager

import java.util.concurrent.ConcurrentHashMap

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object ServiceManager : ServiceDomainManager {

    private val serviceDomainHub = ConcurrentHashMap<String, HttpUrl>()

    override fun checkServiceName(serviceName: String): Boolean {
        return serviceDomainHub.containsKey(serviceName)
    }

    override fun fetchServiceUrl(serviceName: String): HttpUrl? {
        // Returns null for names that were never registered or have been removed.
        return serviceDomainHub[serviceName]
    }

    override fun register(serviceName: String, serviceUrl: String) {
        // An unparseable URL throws IllegalArgumentException and leaves any existing entry
        // untouched. A valid URL replaces an earlier registration under the same name.
        val urlModel = serviceUrl.toHttpUrlOrNull() ?: throw IllegalArgumentException("serviceUrl can not covert to httpUrl ")
        serviceDomainHub[serviceName] = urlModel
    }

    override fun unregister(serviceName: String) {
        // Removing an unknown name does nothing.
        serviceDomainHub.remove(serviceName)
    }
}
