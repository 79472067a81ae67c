/*
 * Holds process-wide download settings: the application Context, an optional caller-supplied
 * OkHttpClient, a buffer size and a download limit. initDownloader stores the context and, if a
 * client is given, a copy with longer timeouts and HeaderInterceptor. getDownloadOkHttpClient
 * returns that copy, or else builds a default client with 10-second timeouts on every call.
 * getDownloadedInfoRepository uses the global application when initDownloader was never called.
 */
package com.jaltetro.lib.downloader

import android.annotation.SuppressLint
import android.content.Context

import com.blankj.utilcode.util.Utils
import com.jaltetro.lib.downloader.database.DownloadedInfoRepository
import com.jaltetro.lib.downloader.engine.okhttpdownloader.HeaderInterceptor
import com.jaltetro.lib.downloader.engine.okhttpdownloader.OkHttpDownloadEngine

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

@SuppressLint("StaticFieldLeak")
object DownloaderManager {

    private var context: Context? = null
    var okHttpClient: OkHttpClient? = null

    private var maxDownloads = 10
    /**
     * Defaults to 512 KiB (524288 bytes); changeBuff accepts any value without checking it.
     */
    private var downBuff: Int = 1024 * 512

    @JvmStatic
    fun changeBuff(changedBuff: Int) {
        downBuff = changedBuff
    }

    @JvmStatic
    fun getBuff() = downBuff

    @JvmStatic
    fun getDefaultEngine(): Downloader {
        return OkHttpDownloadEngine
    }

    @JvmStatic
    fun getDownloadOkHttpClient(): OkHttpClient {
        // With no stored client a new one is built on each call and not cached.
        return okHttpClient ?: OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
            .readTimeout(10000L, TimeUnit.MILLISECONDS)
            .writeTimeout(10000L, TimeUnit.MILLISECONDS)
            .build()

    }

    @JvmStatic
    fun getDownloadedInfoRepository(): DownloadedInfoRepository? {
        if (context == null) {
            context = Utils.getApp().applicationContext
        }
        return context?.let {
            DownloadedInfoRepository.getInstance(it)
        }
    }

    @JvmStatic
    fun getLaunchTime(): Long {
        return 0L
    }

    @JvmStatic
    fun initDownloader(context: Context, okHttpClient: OkHttpClient? = null) {
        this.context = context.applicationContext
        // newBuilder leaves the caller's client unchanged. The copy allows two minutes per call
        // and 20 seconds per phase. Passing null clears any client stored earlier.
        this.okHttpClient = okHttpClient?.newBuilder()
            ?.callTimeout(2, TimeUnit.MINUTES)
            ?.writeTimeout(20, TimeUnit.SECONDS)
            ?.connectTimeout(20, TimeUnit.SECONDS)
            ?.readTimeout(20, TimeUnit.SECONDS)
            ?.addInterceptor(HeaderInterceptor())
            ?.build()
    }

    @JvmStatic
    fun maxDownloads(maxDownloads: Int) {
        // Zero or negative values are ignored, keeping the previous limit (10 by default).
        if (maxDownloads > 0) {
            this.maxDownloads = maxDownloads
        }
    }
}
