package cn.ralneza.jaltetro.android.base.domainswitcher.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 标记某个方法所属服务
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceMarker(val serviceName: String)
