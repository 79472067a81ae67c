/*
 * Finds an unpacked birthday Rive animation under the app's files directory, reads its index.json
 * into a RiveResource and rewrites its relative file names into absolute paths. When the folder,
 * index, JSON or main Rive file is missing, prepareResource returns null and starts a download
 * instead. A successful download emits Unit on a shared flow, so collectors of getDownloadFlow
 * learn that the files have arrived. loadResource must run before resolveFilePaths, because
 * resolving overwrites riveFile with an absolute path.
 */
package com.jaltetro.huiben.home.content.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.huiben.home.data.RiveResource
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

/**
 * 生日动画资源管理类
 * 负责生日动画资源校验以及下载管理，下载完成后通过 flow 发出通知
 * */
object BirthdayAnimationResourceManager {

    private const val THEME_ANIMATION_RIVE_URL =
        "https://cdn.example/animation-resources/hb/rive/hb_birthday_rive.zip"

    /** 下载完成后发出通知 */
    private val downloadFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    fun getDownloadFlow() = downloadFlow

    /**
     * Built only when the first download is requested.
     */
    private val mAnimationDownload: BirthdayAnimationDownload by lazy { BirthdayAnimationDownload() }

    /** 解析切换成所有的绝对路径 */
    private fun resolveFilePaths(
        context: Context,
        riveResource: RiveResource
    ) {
        val absoluteRiveFile = File(File(context.filesDir, "AnimationResources/rive"), "hb_birthday_rive")
        // For example, a riveFile of "a.riv" becomes
        // filesDir/AnimationResources/rive/hb_birthday_rive/a.riv.
        riveResource.riveFile = File(absoluteRiveFile, riveResource.riveFile).absolutePath
        riveResource.eventList.forEach { event ->
            event.file = event.file?.let {
                val eventFile = File(absoluteRiveFile, it)
                if (eventFile.exists()) {
                    eventFile.absolutePath
                } else {
                    Logger.i("birthday event file not exists")
                    null
                }
            }
        }
    }

    private fun loadResource(context: Context): RiveResource? {
        val dir = File(File(context.filesDir, "AnimationResources/rive"), "hb_birthday_rive")
        if (!dir.exists()) {
            Logger.e("birthday rive dir not exists")
            return null
        }
        val indexFile = File(dir, "index.json")
        if (!indexFile.exists()) {
            Logger.i("birthday index.json not exists")
            return null
        }
        // Both a parse exception and a null parse result end in null.
        val riveResource = try {
            GsonUtils.fromJson(indexFile.readText(), RiveResource::class.java)
        } catch (e: Throwable) {
            Logger.i("birthday index.json parse fail,e:$e")
            return null
        } ?: return null
        // Only the main Rive file is checked here, and event files are checked later while
        // resolving paths.
        if (!File(dir, riveResource.riveFile).exists()) {
            Logger.i("birthday rive file not exists")
            return null
        }
        return riveResource
    }

    private fun startDownloadBirthdayAnimationFile(context: Context) {
        mAnimationDownload.startDownloadBirthdayAnimationFile(
            context,
            THEME_ANIMATION_RIVE_URL,
            {
                // With an activity context the emit runs in its lifecycleScope, otherwise it runs
                // in a new MainScope.
                Logger.e("download birthday animation success,send envent")
                ((context as? FragmentActivity)?.lifecycleScope ?: MainScope()).launch { downloadFlow.emit(Unit) }
            },
            {
            })
    }

    /** 准备动画资源 */
    fun prepareResource(context: Context): RiveResource? {
        val riveResource = loadResource(context)
        if (riveResource != null) {
            resolveFilePaths(context, riveResource)
            return riveResource
        } else {
            Logger.e("verification resourceInfo fail,will start download")
            // Every call that fails to load asks the download helper to start again.
            startDownloadBirthdayAnimationFile(context)
            return null
        }
    }
}
