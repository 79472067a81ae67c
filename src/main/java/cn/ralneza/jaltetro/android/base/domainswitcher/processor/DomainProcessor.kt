/*
 * Moves a request's URL onto a new service domain. parseUrl first checks a shared LruCache of 100
 * entries, keyed by the new domain and the full original URL. On a miss, realParseUr builds the
 * URL and stores it in that cache. The new path is the new domain's path segments followed by the
 * segments of the path in the request's Retrofit HTTP-method annotation, which
 * ParseServiceNameUtil.getPath supplies. Scheme, host and port come from the new domain, while the
 * original query and fragment are kept.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.processor

import android.net.Uri
import android.util.LruCache

import cn.ralneza.jaltetro.android.base.domainswitcher.util.ParseServiceNameUtil

import okhttp3.HttpUrl
import okhttp3.Request

object DomainProcessor {

    //全局域名缓存处理
    private val cache = LruCache<String, HttpUrl>(100)


    //解析域名为一个key
    //两个属性 一个新域名 一个需要解析的域名 拼接起来的一个string字符串
    private fun generateParseKey(newServiceDomain:HttpUrl,originDomain:HttpUrl):String{
        // The key is a plain concatenation of both URLs' string forms, so the same endpoint with a
        // different query string gets a separate cache entry.
        return "$newServiceDomain$originDomain"
    }


    private fun realParseUr(newServiceDomain: HttpUrl,
                            request: Request):HttpUrl{
        //得到原本的域名
        val originDomain = request.url
        //解析路径  将新的域名与原本的域名拼接得到一个全新的url
        val paths = ParseServiceNameUtil.getPath(request)
        // With no annotation path (no Invocation tag, no GET/POST/PUT/DELETE, or an empty value),
        // the original URL is returned unchanged and nothing is cached, so such requests are
        // checked again on every call.
        if(paths.isNullOrEmpty()){
            return originDomain
        }
        val loudPathSegments = Uri.parse(paths).pathSegments

        val httpUrlBuilder = originDomain.newBuilder()
        //清空原有的path
        repeat(originDomain.pathSize){
            // Removes every original segment, so the original path is replaced rather than
            // extended.
            httpUrlBuilder.removePathSegment(0)
        }
        //新域名的path与接口的path拼接
        val segments = mutableListOf<String>().apply {
            addAll(newServiceDomain.pathSegments)
            addAll(loudPathSegments)
        }
        segments.map { httpUrlBuilder.addPathSegment(it) }

        val newUrl = httpUrlBuilder.scheme(newServiceDomain.scheme)
            .host(newServiceDomain.host)
            .port(newServiceDomain.port)
            .build()
        //在方法中缓存数据
        val key = generateParseKey(newServiceDomain,originDomain)
        cache.put(key, newUrl)
        //当前path解析后的url

        return newUrl
    }

    fun parseUrl(newServiceDomain: HttpUrl,
                 request: Request):HttpUrl{
        val key = generateParseKey(newServiceDomain,request.url)
        // A hit returns the URL built earlier for this exact pair without reading the annotations
        // again.
        cache.get(key)?.let {
            return it
        }
        return realParseUr(newServiceDomain,request)
    }
}
