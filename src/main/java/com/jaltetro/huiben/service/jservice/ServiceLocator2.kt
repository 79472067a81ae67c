package com.jaltetro.huiben.service.jservice

/**
 * The dialog service under the name the settings screens use.
 */
object ServiceLocator2 {
    @JvmStatic
    fun getDialogService(): DialogService? = com.jaltetro.huiben.service.jservice.getDialogService()

    @JvmStatic
    fun get(): DialogService? = com.jaltetro.huiben.service.jservice.getDialogService()
}
