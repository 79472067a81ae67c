package com.jaltetro.huiben.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.jaltetro.huiben.database.AppDatabase

/**
 * The start-up service behind the route /service/sdk/pre (SdkPreInitImpl): it sets up the SDKs in
 * two steps around the privacy agreement and holds the app's Room database.
 */
interface DatabaseHolder : ISdkInit {

    /**
     * ARouter calls this when it first builds the provider; the work is done in attach and
     * doInitDelay, which the application calls itself.
     */
    override fun init(context: Context) {
    }

    /**
     * Early set-up from the Application's attachBaseContext, before the privacy agreement.
     */
    fun attach(context: Context)

    /**
     * The SDK set-up that waits for the privacy agreement; runs in every process.
     */
    fun doInitDelay(context: Context)

    /**
     * The app database "Anibook.db", built on the first call and cached after.
     */
    fun getAppDatabase(): AppDatabase

    /**
     * Starts the Sensors analytics SDK, then calls initFinishCallback.
     */
    suspend fun initSensorsDelay(context: Context, initFinishCallback: () -> Unit)

    fun release()

    /** The same two steps and the database under the names of [ISdkInit] (the privacy dialog calls them). */
    override fun initSdk(context: Context) = attach(context)

    override fun initSdkDelayed(context: Context) = doInitDelay(context)

    override fun getDatabase(): AppDatabase? = getAppDatabase()
}
