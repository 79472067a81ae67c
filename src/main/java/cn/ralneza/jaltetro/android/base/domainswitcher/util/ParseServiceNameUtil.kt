/*
 * Reads routing data from an OkHttp request through Retrofit's Invocation tag and headers.
 * parseServiceName looks for a ServiceMarker annotation on the invoked method and falls back to
 * the Domain-Name header. getPath returns the relative path from the method's GET, POST, DELETE or
 * PUT annotation.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.util

import cn.ralneza.jaltetro.android.base.domainswitcher.annotation.ServiceMarker

import okhttp3.Request

import retrofit2.Invocation

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

object ParseServiceNameUtil {

    private const val DOMAIN_NAME = "Domain-Name"

    /*
    * 从注解中获取 serviceName
    * */
    private fun parseServiceNameFormAnnotation(request: Request): String? {
        // A request without an Invocation tag skips the annotation lookup, so parseServiceName
        // then tries the header.
        val invocation = request.tag(Invocation::class.java) ?: return null
        //获取注解
        val serviceMarkers = invocation.method()
            ?.annotations
            ?.mapNotNull { if (it is ServiceMarker) it else null }

        if (serviceMarkers.isNullOrEmpty()) return null
        // If more than one marker is found, require throws IllegalArgumentException instead of
        // choosing one.
        require(serviceMarkers.size == 1) { "only one serviceMarkers can define at interface" }
        return serviceMarkers.first().serviceName
    }

    /*
    * 从请求头中获取 serviceName
    * */
    private fun parseServiceNameFormHeader(request: Request): String? {
        val serviceNames = request.headers(DOMAIN_NAME)
        if (serviceNames.isEmpty()) {
            return null
        }
        // Two or more Domain-Name headers throw IllegalArgumentException, so a value is returned
        // only when exactly one header is present.
        require(serviceNames.size == 1) { "only one Domain-Name can define at interface" }
        return serviceNames.firstOrNull()
    }

    /*
    *获取path
    * */
    fun getPath(request: Request): String?{
        val invocation = request.tag(Invocation::class.java)
        // Other annotations, such as PATCH or HEAD, map to null and are dropped. An empty
        // annotation value is still returned as an empty string.
        return invocation?.method()?.annotations?.map{
            when(it){
                is GET -> it.value
                is POST -> it.value
                is DELETE -> it.value
                is PUT -> it.value
                else -> null
            }
        }?.filterNotNull()?.firstOrNull()
    }

    /*
    *获取实际的域名标识
    * */
    fun parseServiceName(request: Request): String? {
        // The annotation takes precedence over the header when both are present.
        return parseServiceNameFormAnnotation(request)
            ?: parseServiceNameFormHeader(request)
    }
}
