package com.jaltetro.huiben.service

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Finds the database holder: the SDK bootstrap provider at /service/sdk/pre (SdkPreInitImpl), one
 * instance per process as ARouter keeps its providers.
 */
object ServiceLocator {

    private const val SDK_PRE_INIT = "/service/sdk/pre"

    @JvmStatic
    fun getDatabaseHolder(): DatabaseHolder? = ARouter.getInstance().build(SDK_PRE_INIT).navigation() as? DatabaseHolder

    @JvmStatic
    fun databaseHolder(): DatabaseHolder? = getDatabaseHolder()

    @get:JvmName("databaseHolderValue")
    val databaseHolder: DatabaseHolder?
        get() = getDatabaseHolder()

    @JvmStatic
    fun getService(): DatabaseHolder? = getDatabaseHolder()

    @JvmStatic
    fun getDatabaseProvider(): DatabaseHolder? = getDatabaseHolder()
}
