/*
 * Fetches device identifiers such as OAID, VAID and AAID through MdidSdkHelper and hands the
 * IdSupplier to a caller lambda on the main thread. init must run first to store the asset cert
 * name, the config key and the config client. getDeviceIds then asks Utils.getAdConfig for an
 * OAIDBean and runs initSdk on the IO dispatcher. isCertInit is shared across calls, so a
 * successful cert init is not repeated.
 */
package com.jaltetro.biz.oaid

import android.content.Context
import androidx.annotation.Keep
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.bun.miitmdid.pojo.IdSupplierImpl
import com.jaltetro.biz.config_center.JoJoConfigClient
import logging.Logger2 as Logger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@Keep
object OAIDHelper {
    /**
     * Stays false after a failed InitCert, so the next initSdk call retries the cert.
     */
    private var isCertInit = false

    private var ASSET_FILE_NAME_CERT: String = ""
    private var AD_KEY: String = ""
    private var configClient: JoJoConfigClient? = null

    /**
     * Compared with MdidSdkHelper.SDK_VERSION_CODE at object init; a mismatch only logs a warning
     * and blocks nothing.
     */
    const val HELPER_VERSION_CODE = 20211214

    private val scope = MainScope()

    init {
        if (MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
            Logger.warn("SDK version not match.")
        }
    }

    //  *********************************** 获取证书文件 start*************************************
    private fun initSdk(
        cxt: Context,
        cert: String?,
        callback: (IdSupplier?) -> Unit
    ) {
        if (!this.isCertInit) {
            try {
                // A non-null remote cert is used as is; only a null one falls back to reading the
                // asset file named in init.
                this.isCertInit = MdidSdkHelper.InitCert(
                    cxt,
                    cert ?: loadPemFromAssetFile(cxt, ASSET_FILE_NAME_CERT)
                )
            } catch (e: Error) {
                e.printStackTrace()
            }

            if (!this.isCertInit) Logger.warn("getDeviceIds: cert init failed")
        }

        // Logs the supplier's flags and ids, then posts the same supplier to the caller on the
        // main thread.
        val listener = IIdentifierListener { supplier ->
            val support: Boolean = supplier.isSupported
            val limit: Boolean = supplier.isLimited
            val OAID: String? = supplier.oaid
            val VAID: String? = supplier.vaid
            val AAID: String? = supplier.aaid

            Logger.debug(
                "onSupport: ids: \n" + """
                support: ${if (support) true else false}
                limit: ${if (limit) true else false}
                OAID: $OAID
                VAID: $VAID
                AAID: $AAID

                """.trimIndent()
            )
            // deliver the ids on the main thread
            scope.launch(Dispatchers.Main) {
                callback(supplier)
            }
        }

        try {
            // An Error here is printed and swallowed so InitSdk below still runs.
            MdidSdkHelper.setGlobalTimeout(5000)
        } catch (e: Error) {
            e.printStackTrace()
        }
        // A caught Error yields 0, which falls into the else branch, where the listener is called
        // with a fresh IdSupplierImpl.
        val code: Int = try {
            MdidSdkHelper.InitSdk(cxt, isSDKLogOn, listener)
        } catch (e: Error) {
            e.printStackTrace()
            0
        }

        // For the two codes logged as sync and async results, nothing is delivered here and the
        // callback waits on the SDK calling the listener. Every other code, unknown ones included,
        // passes this empty supplier at once.
        val support = IdSupplierImpl()
        when (code) {
            1008610 -> Logger.info("result ok (sync)")
            1008611 -> {
                Logger.warn("manufacturer not supported")
                listener.onSupport(support)
            }
            1008612 -> {
                Logger.warn("device not supported")
                listener.onSupport(support)
            }

            1008613 -> {
                Logger.warn("failed to load config file")
                listener.onSupport(support)
            }

            1008614 -> Logger.info("result delay (async)")
            1008615 -> {
                Logger.warn("sdk call error")
                listener.onSupport(support)
            }

            1008616 -> {
                Logger.warn("cert not init or check not pass")
                listener.onSupport(support)
            }

            else -> {
                Logger.warn("getDeviceIds: unknown code: $code")
                listener.onSupport(support)
            }
        }
    }

    private fun loadPemFromAssetFile(context: Context, assetFileName: String?): String {

        val builder = StringBuilder()
        // Backticks are needed because is is a Kotlin keyword; closing reader in finally also
        // closes this stream.
        var `is`: InputStream? = null
        var reader: BufferedReader? = null
        try {
            `is` = context.assets.open(assetFileName!!)
            reader = BufferedReader(InputStreamReader(`is`))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                builder.append(line).append('\n')
            }
        } catch (e: IOException) {
            Logger.error(e, "loadPemFromAssetFile failed")
            // On a read error an empty string is returned and still passed to InitCert.
            return ""
        } finally {
            if (reader != null) {
                reader.close()
            }
        }
        return builder.toString()
    }

    var isSDKLogOn = true
    fun getDeviceIds(cxt: Context, callback: (IdSupplier?) -> Unit) {
        // Missing setup makes the callback fire synchronously with null, before any config
        // request.
        if (ASSET_FILE_NAME_CERT.isEmpty()) {
            Logger.notice("本地证书名为空")
            callback(null)
            return
        }
        if (AD_KEY.isEmpty()) {
            Logger.notice("广告位的key为空")
            callback(null)
            return
        }
        // The config callback may deliver a null bean on failure; either way initSdk is still
        // launched.
        Utils.getAdConfig(configClient!!, AD_KEY, OAIDBean::class.java) {
            if (it?.cert.isNullOrEmpty()) {
                Logger.notice("获取oaid证书失败, 将使用本地证书")
            }

            scope.launch(Dispatchers.IO) {
                initSdk(cxt, it?.cert, callback)
            }
        }
    }

    /**
     * Must precede getDeviceIds, whose empty-string checks otherwise return null; a later call
     * replaces all three values.
     */
    fun init(
        localCertName: String, // OAID本地证书文件名
        adKey: String, // 广告位的key
        configClient: JoJoConfigClient
    ) {
        ASSET_FILE_NAME_CERT = localCertName
        AD_KEY = adKey
        this.configClient = configClient
    }
}
