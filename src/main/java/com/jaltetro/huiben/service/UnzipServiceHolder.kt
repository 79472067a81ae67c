package com.jaltetro.huiben.service

import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.route.ServiceRoute

/**
 * The unzip service (/service/unzip) for the download part; null when no service is registered.
 */
object UnzipServiceHolder {
    fun service(): IUnzipService? = ServiceLocator.get(ServiceRoute::class.java).unzipService()
}
