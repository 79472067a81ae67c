/*
 * Keeps a local copy of zipped web resources and serves them to a WebView in place of network
 * loads. checkResourceUpdate fetches the remote package list, and versionCompare prunes stale
 * local copies and picks what to fetch. downloadResource then downloads each zip, and
 * unzipResource unpacks it and records it in MMKV under its domain. At page-load time,
 * rebuildResponse uses those MMKV records to map a request URL to an unpacked file. The
 * companion's initialize must run first, because it sets up MMKV, the downloader and the default
 * arguments every call relies on.
 */
package com.jaltetro.biz.hpm

import android.content.Context
import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import logging.Logger2 as Logger
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ZipUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.jaltetro.biz.hpm.net.HpmHttpClient
import com.jaltetro.biz.hpm.net.ResourceEntity
import com.jaltetro.lib.downloader.DownloaderManager
import com.jaltetro.lib.downloader.bean.DownloaderConfig
import com.jaltetro.lib.downloader.bean.DownloaderException
import com.jaltetro.lib.downloader.bean.MultiDownloaderConfig
import com.jaltetro.lib.downloader.bean.MultiDownloaderException
import com.jaltetro.lib.downloader.callback.MultiDownloaderCallBack
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HpmHelper {

    /**
     * The defaults read the companion's lateinit fields, so calling this with any default before
     * initialize throws UninitializedPropertyAccessException.
     */
    suspend fun checkResourceUpdate(
        appId: String = sAppId,
        appVersion: String = sAppVersion,
        env: String = sEnv,
        platform: String = sPlatform,
        channel: String = sChannel,
        productKey: String = sProductKey,
        productSecret: String = sProductSecret,
        host: String = sHost,
        resourceListener: ((List<ResourceEntity>?) -> Unit)? = null
    ) {
        val packagesInfo =
            HpmHttpClient.packagesInfo(host, productKey, productSecret, appId, appVersion, env, platform, channel)
        if (packagesInfo.isSuccess()) {
            val resources = packagesInfo.data
            // Only entries with no usable local copy come back from versionCompare; stale copies
            // are already deleted as a side effect.
            val map: List<ResourceEntity> = versionCompare(resources)
            downloadResource(map)
            // The listener gets the full remote list, not just the entries being downloaded, and
            // it runs as soon as download is requested.
            resourceListener?.invoke(resources)
        } else {
            Logger.info("网络请求异常  ${packagesInfo.code}  ${packagesInfo.message}")
            resourceListener?.invoke(null)
        }
    }

    /**
     * Each entry becomes a task saving "<id>.zip" in the resource directory; a null source is
     * passed on as an empty URL.
     */
    private fun downloadResource(updateList: List<ResourceEntity>) {
        if (updateList.isEmpty()) return

        Logger.info("==>>  待下载资源  ${updateList.size}")
        val localResourcePath = getLocalResourcePath()
        val fileDir = File(localResourcePath)
        // mkdir creates only the last directory level, under the app files path.
        if (!fileDir.exists()) fileDir.mkdir()
        val downloadList = updateList.map {
            DownloaderConfig(
                it.source ?: "",
                localResourcePath,
                fileName = "${it.id}.zip"
            )
        }.toMutableList()
        val multiDownloaderConfig = MultiDownloaderConfig(tasks = downloadList)
        DownloaderManager.getDefaultEngine().download(multiDownloaderConfig, object : MultiDownloaderCallBack {
            override fun globalSuccess(taskId: String, successList: MutableList<DownloaderConfig>) {
                Logger.info("==>>  globalSuccess  全部下载完成")
            }

            override fun globalFail(
                taskId: String,
                e: MultiDownloaderException,
                successList: MutableList<DownloaderConfig>?,
                finalList: MutableList<DownloaderConfig>?
            ) {
            }

            override fun globalProcess(
                taskId: String,
                currentOffset: Long,
                totalLength: Long,
                per: Double,
                speed: Long
            ) {
            }

            override fun onStart() {
            }

            override fun singleFail(taskId: String, e: DownloaderException) {
                Logger.info("==>>  singleFail  单个下载失败  $taskId  ${e.message}")
            }

            override fun singleProcess(taskId: String, currentOffset: Long, totalLength: Long, per: Double) {
            }

            @Throws(IOException::class)
            override fun singleSuccess(taskId: String, downloaderConfig: DownloaderConfig) {
                Logger.info("==>>  singleSuccess  单个下载成功  ${downloaderConfig.fileName}")
                // Rebuilds the path the zip was saved to, so it can be unpacked and then removed.
                val zipPath = downloaderConfig.parentFile + "/" + downloaderConfig.fileName
                unzipResource(zipPath, downloaderConfig, updateList)
            }
        }, false)
    }

    @Throws(IOException::class)
    private fun unzipResource(
        zipFilePath: String,
        downloaderConfig: DownloaderConfig,
        uploadList: List<ResourceEntity>
    ) {
        Logger.info("==>>  开始解压资源  $zipFilePath")
        val zipFile = File(zipFilePath)
        if (!zipFile.exists()) return

        // Takes the text before the first dot, so "42.zip" unpacks into resource/42, which matches
        // the localPath set below from the id.
        val unzipDirName = zipFile.name.split(".")[0]
        val unzipList = ZipUtils.unzipFile(zipFilePath, getLocalResourcePath() + "/" + unzipDirName)
        zipFile.delete()
        // Matches the downloaded URL back to its entity; only the first entity with that source is
        // updated, and one without a domain is unpacked but never recorded.
        uploadList.find { it.source == downloaderConfig.downLoaderUrl }?.let {
            it.localPath = downloaderConfig.parentFile + "/" + it.id
            it.domain?.let { domain -> saveHpmInfo(domain, it) }
        }
        Logger.info("==>>  开始解压完成  ${unzipList.size}")
    }

    /**
     * Two passes. The first deletes local copies whose domain left the remote list or whose
     * version or publishTime changed. The second returns every remote entry with no saved record
     * or no local file. For example, saved {domain "a/", version "1"} against remote version "2"
     * is deleted first, so getHpmInfo("a/") returns null and the entry is queued. An exception
     * stops the work, is logged, and whatever was collected so far is returned.
     */
    private fun versionCompare(list: List<ResourceEntity>?): List<ResourceEntity> {
        val result = mutableListOf<ResourceEntity>()
        try {
            if (!list.isNullOrEmpty()) {
                // 远端已不存在或版本变化的本地资源，删除
                val localInfoList = getHpmInfoList()
                for (item in localInfoList) {
                    val local = list.find { it.domain == item.domain }
                    if (local == null) {
                        removeResource(item)
                    } else if (!local.version.isNullOrEmpty()) {
                        if (versionCompareImpl(local, item)) {
                            removeResource(item)
                        }
                    }
                }
            } else {
                // 远端无资源
                clearLocalResource()
            }

            if (list != null) {
                // 对比结果，不一致的重新下载
                for (item in list) {
                    val local = item.domain?.let { getHpmInfo(it) }
                    // An entry with a null domain has no record to find, so it is queued every
                    // time.
                    if (local == null || !local.localFileExist()) {
                        result.add(item)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        return result
    }

    /**
     * True when either version or publishTime differs; two nulls count as equal.
     */
    private fun versionCompareImpl(remoteResource: ResourceEntity, localSaved: ResourceEntity): Boolean {
        val versionSame = TextUtils.equals(remoteResource.version, localSaved.version)
        val updateTimeSame = TextUtils.equals(remoteResource.publishTime, localSaved.publishTime)
        return !versionSame || !updateTimeSame
    }

    private fun removeResource(info: ResourceEntity) {
        // With no localPath, nothing is deleted and the MMKV record also stays.
        if (TextUtils.isEmpty(info.localPath)) return
        val exist = File(info.localPath!!)
        val delete = FileUtils.delete(exist)
        hpmMMKV().remove(info.domain ?: "")
        Logger.info("==>>  ${info.domain}  删除结果：$delete")
    }

    fun localResourceExist(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) return false
        val localResource = findLocalResource(url!!)
        return localResource?.let { it.localFileExist() } ?: false
    }

    private fun findLocalResource(url: String): ResourceEntity? {
        val likeList = hpmMMKV().allKeys()?.filter { url.contains(it) }
        val findDomain = if (likeList.isNullOrEmpty()) {
            null
        } else {
            likeList.maxBy { it.length }
        }
        return if (findDomain.isNullOrEmpty()) null else getHpmInfo(findDomain)
    }

    // 将线上地址映射为本地解压目录中的文件，找不到时回退到 index.html
    private fun localShineUpon(url: String, localResource: ResourceEntity): File? {
        val localPath = localResource.localPath ?: ""
        // Query and fragment are cut only when they appear after the first character.
        var urlFile = if (url.indexOf("?") > 0) {
            url.substring(0, url.indexOf("?"))
        } else {
            url
        }
        urlFile = if (urlFile.indexOf("#") > 0) {
            url.substring(0, urlFile.indexOf("#"))
        } else {
            urlFile
        }
        val localPrefix = if (localResource.domain?.endsWith("/") == true) {
            localPath + "/"
        } else {
            localPath
        }
        val localUrl = urlFile.replace(localResource.domain ?: "", localPrefix)
        Logger.info("==>>  localUrl:$localUrl")
        val file = File(localUrl)
        val resultLocalFile = if (file.isDirectory) {
            File(file.absolutePath, "index.html")
        } else {
            file
        }
        // Refuses any mapped path that resolves outside the package directory, for example through
        // "..".
        if (!isInsideDir(localPath, resultLocalFile)) return null
        if (resultLocalFile.exists()) return resultLocalFile
        var fileName = resultLocalFile.name
        // A missing file with a non-html extension returns null so the WebView loads it from the
        // network; extension-less paths such as "/app/user/profile" fall back to the package's
        // index.html if present.
        if (!fileName.contains(".html") && fileName.indexOf(".") > 0) {
            return null
        } else {
            return File("$localPath/index.html").let { it.takeIf { it.exists() } }
        }
    }

    private fun isInsideDir(baseDir: String, file: File): Boolean {
        return try {
            val base = File(baseDir).canonicalFile
            val target = file.canonicalFile
            // The added separator keeps a sibling such as ".../42x" from passing as inside
            // ".../42".
            target == base || target.path.startsWith(base.path + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Returning null lets the WebView make the normal network request. Otherwise, the response
     * streams the mapped local file with a MIME type chosen from its extension.
     */
    fun rebuildResponse(request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        Logger.info("==>>  rebuildResponse  源链接:$url")
        val localResource = findLocalResource(url)
        if (null == localResource) return null
        val localFile = localShineUpon(url, localResource) ?: return null
        val fileType = FileUtils.getFileExtension(localFile)
        var mime: String? = when (fileType) {
            "svg" -> "image/svg+xml"
            "css" -> "text/css"
            "jpg", "jpeg", "jpe" -> "image/jpeg"
            "png" -> "image/png"
            "js" -> "application/javascript"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            "woff" -> "font/woff"
            "woff2" -> "font/woff2"
            "ttf" -> "font/ttf"
            else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType)
        }
        // Extensions unknown to both the table and MimeTypeMap are served as HTML; every response
        // declares utf-8.
        if (mime == null) mime = "text/html"
        val localStream = localFile.inputStream()
        Logger.info("==>>  加载本地资源：$mime  ${localFile.absolutePath}")
        return WebResourceResponse(mime, "utf-8", localStream)
    }

    fun clearLocalResource() {
        // Clears every MMKV record before the files go, so no record points at a deleted path.
        hpmMMKV().clearAll()
        val localResourcePath = getLocalResourcePath()
        val fileDir = File(localResourcePath)
        if (fileDir.exists()) {
            FileUtils.delete(fileDir)
        }
    }

    /**
     * A missing, empty or unparsable record all yield null.
     */
    private fun getHpmInfo(domain: String): ResourceEntity? {
        val savedCacheJson = hpmMMKV().decodeString(domain)
        return if (TextUtils.isEmpty(savedCacheJson)) {
            null
        } else {
            try {
                GsonUtils.fromJson(savedCacheJson, ResourceEntity::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    private fun getHpmInfoList(): List<ResourceEntity> {
        val keys = hpmMMKV().allKeys()
        val resultList = mutableListOf<ResourceEntity>()
        if (!keys.isNullOrEmpty()) {
            for (item in keys) {
                // Unreadable records are skipped rather than failing the list.
                val cache = getHpmInfo(item) ?: continue
                resultList.add(cache)
            }
        }
        return resultList
    }

    private fun saveHpmInfo(domain: String, resource: ResourceEntity) {
        Logger.info("==>>  已缓存信息：$domain    ${GsonUtils.toJson(resource)}")
        // One record per domain; a later save for the same domain replaces the earlier one.
        hpmMMKV().encode(domain, GsonUtils.toJson(resource))
    }

    private fun getLocalResourcePath(): String = PathUtils.getInternalAppFilesPath() + "/resource"

    /**
     * Needs MMKV.initialize to have run; it opens the same single-process store on every call.
     */
    private fun hpmMMKV(): MMKV = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "HMP_KV")

    companion object {

        // Set only by initialize, and used as the defaults of checkResourceUpdate.
        lateinit var sEnv: String
        lateinit var sAppId: String
        lateinit var sAppVersion: String
        lateinit var sPlatform: String
        lateinit var sChannel: String
        lateinit var sProductKey: String
        lateinit var sProductSecret: String
        lateinit var sHost: String

        const val ENV_DEV = "dev"
        const val ENV_FAT = "fat"
        const val ENV_PRO = "pro"
        const val ENV_UAT = "uat"

        fun initialize(
            context: Context,
            env: String = ENV_PRO,
            channel: String? = "default",
            productKey: String = "YOUR_PRODUCT_KEY",
            productSecret: String = "YOUR_PRODUCT_SECRET",
            resourceListener: ((List<ResourceEntity>?) -> Unit)? = null
        ) {
            // Derives from the downloader's existing client but with a 10-second read timeout.
            val builder = DownloaderManager.getDownloadOkHttpClient().newBuilder()
            builder.readTimeout(10L, TimeUnit.SECONDS)
            DownloaderManager.initDownloader(context, builder.build())
            MMKV.initialize(context)
            sEnv = env
            sAppId = AppUtils.getAppPackageName()
            sAppVersion = AppUtils.getAppVersionName()
            sPlatform = "Android"
            sChannel = channel ?: "default"
            sProductKey = productKey
            sProductSecret = productSecret
            // Any env other than dev, fat or uat, including unknown values, uses the release host.
            sHost = when (env) {
                ENV_DEV -> HpmEnvironmentSwitcher.devUrl
                ENV_FAT -> HpmEnvironmentSwitcher.fatUrl
                ENV_UAT -> HpmEnvironmentSwitcher.uatUrl
                else -> HpmEnvironmentSwitcher.releaseUrl
            }
            // Runs the first update check on the IO dispatcher, tied to no lifecycle, so
            // initialize returns before it finishes.
            GlobalScope.launch(Dispatchers.IO) {
                HpmHelper().checkResourceUpdate(
                    appId = sAppId,
                    appVersion = sAppVersion,
                    env = sEnv,
                    platform = sPlatform,
                    channel = sChannel,
                    productKey = sProductKey,
                    productSecret = sProductSecret,
                    host = sHost,
                    resourceListener = resourceListener
                )
            }
        }
    }
}
