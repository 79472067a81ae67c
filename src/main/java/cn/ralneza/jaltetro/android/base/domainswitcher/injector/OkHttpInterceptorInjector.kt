/*
 * Splices the domain-switching interceptors into an OkHttpClient.Builder by reading and
 * overwriting its private interceptors field through reflection. convertSwitcherBuilder reads the
 * list, puts the two switcher interceptors in front of the existing ones and writes the result
 * back. If the read fails, the builder comes back unchanged.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.injector

import cn.ralneza.jaltetro.android.base.domainswitcher.interceptor.ChangeDomainWhenNetworkErrInterceptor
import cn.ralneza.jaltetro.android.base.domainswitcher.interceptor.DomainSwitcherInterceptor
import cn.ralneza.jaltetro.android.base.domainswitcher.interface_.OkHttpClientInjector
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object OkHttpInterceptorInjector : OkHttpClientInjector {
    private const val INTERCEPTORS_NAME = "interceptors"

    private fun generateInjectedInterceptors(originInterceptors: List<Interceptor>): List<Interceptor> {
        val interceptors = mutableListOf<Interceptor>()
        // OkHttp runs interceptors in list order, so these two run before the builder's existing
        // interceptors, and the URL rewrite runs ahead of the error handler.
        interceptors.add(DomainSwitcherInterceptor())
        interceptors.add(ChangeDomainWhenNetworkErrInterceptor())
        interceptors.addAll(originInterceptors)
        return interceptors
    }

    override fun convertSwitcherBuilder(okHttpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Each call prepends another pair, so converting the same builder twice adds both
        // interceptors twice.
        val originInterceptors = getOkHttpInterceptor(okHttpBuilder) ?: return okHttpBuilder
        val injectedInterceptors = generateInjectedInterceptors(originInterceptors)
        setOkHttpInterceptor(injectedInterceptors, okHttpBuilder)
        return okHttpBuilder
    }

    fun getOkHttpInterceptor(okHttpBuilder: OkHttpClient.Builder): List<Interceptor>? {
        return try {
            val cls: Class<*> = OkHttpClient.Builder::class.java
            // Builder 中拦截器列表的字段
            val field = cls.getDeclaredField(INTERCEPTORS_NAME)
            field.isAccessible = true
            field.get(okHttpBuilder) as? List<Interceptor>
        } catch (tx: Throwable) {
            null
        }
    }

    fun setOkHttpInterceptor(interceptors: List<Interceptor>, builder: OkHttpClient.Builder): Boolean {
        return try {
            val cls: Class<*> = OkHttpClient.Builder::class.java
            // Builder 中拦截器列表的字段
            val field = cls.getDeclaredField(INTERCEPTORS_NAME)
            field.isAccessible = true
            // convertSwitcherBuilder ignores this boolean, so a failed write leaves the original
            // list in place.
            field.set(builder, interceptors)
            true
        } catch (tx: Throwable) {
            false
        }
    }
}
