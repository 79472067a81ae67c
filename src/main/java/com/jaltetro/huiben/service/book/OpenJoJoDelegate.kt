/*
 * Opens a picture book after access, network and storage checks, then hands it to the reader.
 * startAuthFlow records a login or pay click and shows a preview dialog or runs a coupon check
 * when access is missing; otherwise it calls checkEnvironment. checkEnvironment works in a
 * main-thread coroutine scope. It reads an already downloaded book at once, or checks Wi-Fi and
 * free space before downloadBook gets the download path through the subclass's getResource and
 * starts the download service. startReadBook stores the book and path in OpenBookHelper so
 * reOpenBook can replay it, stops earlier audio and calls toRead on the current activity.
 */
package com.jaltetro.huiben.service.book

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.StringResources
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.AniBookResource
import com.jaltetro.huiben.bean.BookClickType
import com.jaltetro.huiben.bean.FileResourceBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.common.isBinaryFlag
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.player.util.AniBookPlayerMMKV
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.ActionServiceProvider as AdServiceProvider
import com.jaltetro.huiben.service.ServiceStrings
import com.jaltetro.huiben.service.StoryControllerProvider
import com.jaltetro.huiben.service.StoryControllerService
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.SoundResumeManager
import com.jaltetro.huiben.util.ToastUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2

abstract class OpenJoJoDelegate: IOpenBookDelegate {
    /**
     * MainScope runs on the main dispatcher, so the dialogs and toasts started from it run on the
     * UI thread; nothing in this class cancels it.
     */
    protected val scope = MainScope()
    val userService by lazy { RouterFitProxy.createService(ServiceRoute::class.java).userService }
    /**
     * Both services are resolved on first use, and downloadService may be null, in which case
     * download requests are silently skipped.
     */
    val downloadService by lazy { SoundResumeManager.getService() }
    /**
     * 获取资源
     */
    abstract suspend fun getResource(
        resourceId: String?,
        resourceType: String,
        bookBean: AniBookBean
    ): AniBookResource?

    /**
     * 下载操作, 默认处理 HB, 若需要处理其他请重写此方法
     */
    open suspend fun downloadBook(context: Context, bean: AniBookBean) {
        // ELLA books are not downloaded by this default path; the call only logs a warning and
        // returns.
        if (bean.bookType == AniBookType.ELLA) {
            Logger2.warn("OpenJoJoDelegate call downloadBook,but it is ELLA")
            return
        }
        val bookCode = bean.resId

        // The resource is requested with type "HB" and narrowed to the file detail for the book's
        // own type; a null resource or empty path ends in the failure toast and no download.
        val resource = getResource(bookCode, "HB", bean)?.getFileDetailResByType(bean.bookType)
        val downloadPath = resource?.downloadPath
        if (downloadPath.isNullOrEmpty()) {
            handOnResFail()
            return
        }
        // With no local record the download starts straight away; with one, a status passing
        // isBinaryFlag is treated as already downloading and nothing is started.
        if (bean.localBookInfo == null) {
            downloadService?.startBookDownload(downloadPath, bean.bookCode, bean.bookType)
        } else {
            val localBookInfo = bean.localBookInfo!!
            if (localBookInfo.status.isBinaryFlag()) {
                Logger2.info("绘本正在下载, bookCode = ${bean.bookCode}")
            } else {
                bean.localBookInfo!!.status = 3
                if (bean.localBookInfo!!.status != 4) {
                    downloadService?.startBookDownload(downloadPath, bean.bookCode, bean.bookType)
                }
            }
        }
    }

    /**
     * Free space is checked before downloadBook, so a failing check shows the storage dialog and
     * returns without fetching the resource.
     */
    internal suspend fun startDownloadBook(context: Context, bookBean: AniBookBean) {
        if (!checkAvailableSize(context, bookBean, bookBean.resBean)) {
            Logger2.error("内存不够")
            return
        }

        downloadBook(context, bookBean)
    }

    /**
     * 判断内存空间
     */
    protected fun checkAvailableSize(
        context: Context,
        bookBean: AniBookBean,
        fileResourceBean: FileResourceBean?
    ): Boolean {
        val path = context.filesDir.path
        // Space is measured on the partition holding the app's internal files directory.
        val availableSize = FileUtils.getFsAvailableSize(path)
        Logger2.info("availableSize = $availableSize")

        // A missing resource bean counts as zero bytes needed; the threshold goes through
        // storageCheckSize, so by default a book of 50 MB needs at least 50 MB free.
        val bookStorage = fileResourceBean?.storage ?: 0L
        if (availableSize < storageCheckSize(bookStorage)) {
            showStorageDialog(context, bookBean, context.resources.getString(StringResources.BASE_HINT_MEMORY_IS_FULL))
            return false
        }

        return true
    }



    /**
     * 检查环境, 包含网络检查
     */
    protected open fun checkEnvironment(context: Context, bookBean: AniBookBean, bookPath: String) {
        scope.launch {
            // A downloaded book opens at once with a normal click recorded. Otherwise a non-Wi-Fi
            // network shows a dialog whose confirm button starts the download in a new coroutine,
            // and the download click is recorded only on the Wi-Fi path.
            if (OpenBookHelper.isBookDownloaded(bookBean)) {
                startReadBook(bookBean, bookPath)
                BookAnalyseDelegate.dispatchClick(bookBean, BookClickType.CLICK_TYPE_NORMAL, context)
            } else {
                Logger2.info("path【$bookPath】不存在，开始下载绘本")
                if (!NetworkUtils.isWifiConnected()) {
                    // The cancel button is hidden only for JOJO_PIC books.
                    showNotWifiHitDialog(context, bookBean.title,
                        bookBean.resBean?.storage ?: 0L, bookBean.bookType != AniBookType.JOJO_PIC,
                        onConfirm = { scope.launch { startDownloadBook(context, bookBean) } })
                    return@launch
                }
                BookAnalyseDelegate.dispatchClick(bookBean, BookClickType.CLICK_TYPE_DOWNLOAD, context)
                this@OpenJoJoDelegate.startDownloadBook(context, bookBean)
            }
        }
    }

    /**
     * 处理资源获取失败, 默认提示获取资源失败
     */
    protected fun handOnResFail() {
        ToastUtil.show(Utils.getApp().getString(ServiceStrings.SERVICE_GET_RESOURCE_FAIL))
    }

    override fun openFreeBook(
        context: Context,
        bookBean: AniBookBean,
        bookPath: String
    ) {
        checkEnvironment(context, bookBean, bookPath)
    }

    override fun reOpenBook(context: Context, restart: Boolean) {
        // Relies on startReadBook having stored both the path and cachedBook; a blank path means
        // no book has been read yet.
        val currentBookPath = OpenBookHelper.currentBookPath
        if (currentBookPath.isNullOrBlank()) {
            Logger2.warn("还没有播放过绘本，请调用openBook播放绘本")
            return
        }

        val bean = OpenBookHelper.cachedBook!!
        startReadBook(bean, OpenBookHelper.currentBookPath!!)
    }

    override fun startAuthFlow(
        context: Context,
        bookBean: AniBookBean,
        bookPath: String
    ) {
        // The click type is recorded first: login when signed out, pay when signed in but not VIP,
        // nothing for VIP users; the checks below then decide what opens.
        if (!userService.isLogin()) {
            BookAnalyseDelegate.dispatchClick(bookBean, BookClickType.CLICK_TYPE_LOGIN, context)
        } else if (!userService.isVip()) {
            BookAnalyseDelegate.dispatchClick(bookBean, BookClickType.CLICK_TYPE_PAY, context)
        }

        if (bookBean.bookType == AniBookType.JOJO_PIC) {
            Logger2.info("静态绘本不需要前置登录检查")
            checkEnvironment(context, bookBean, bookPath)
            return
        }

        val bookPreviewDialog = BookNavigationServiceProvider.getService()?.createBookPreviewDialog(bookBean)
        // Signed-out users only get the preview dialog; if the navigation service is missing the
        // dialog is null and nothing opens.
        if (!userService.isLogin()) {
            bookPreviewDialog?.show()
            return
        }

        // Non-VIP users without single access go through checkCoupon: code 0 shows the preview,
        // any other code continues to checkEnvironment. The callback is the only continuation, so
        // without the ad service nothing happens.
        if (!userService.isVip() && !bookBean.hasSingleAccess()) {
            AdServiceProvider.getService()?.checkCoupon(bookBean) { _, code: Int ->
                if (code == 0) {
                    bookPreviewDialog?.show()
                } else {
                    // 直接放行
                    checkEnvironment(context, bookBean, bookPath)
                }
            }
            return
        }
        checkEnvironment(context, bookBean, bookPath)
    }

    /**
     * 进入阅读页面
     */
    fun startReadBook(bookBean: AniBookBean, bookPath: String) {
        // These three values are shared state in OpenBookHelper; reOpenBook reads the book and
        // path back.
        OpenBookHelper.cachedBook = bookBean
        // 将 bookPath 存储起来, 以便能直接重新播放
        OpenBookHelper.currentBookPath = bookPath
        OpenBookHelper.cardPending = true
        Logger2.info("开始阅读绘本")
        // 停止之前绘本所有声音
        BackgroundAudioHelper.pauseBgm()
        BackgroundAudioHelper.stopStoryAudio()

        // Read mode defaults to automatic reading when no value is stored.
        val autoRead = AniBookPlayerMMKV.getBoolean("KEY_READ_MODE", true)
        // 调用 toRead 方法
        val context = ActivityTracker.currentActivity()
        // With no tracked activity, reset and toRead are skipped; the cast throws if the current
        // activity is not a FragmentActivity.
        context?.let {
            storyControllerService?.reset()
            toRead(it as FragmentActivity, autoRead)
        }

        // 进入绘本结束页面, 之后需要关闭, 避免页面堆积
        ActivityTracker.currentActivity()?.run {
            if (this.javaClass.name == "com.jaltetro.huiben.home.read.ReadEndActivity") {
                finish()
            }
        }
    }

    /**
     * Returns the book's stated size unchanged; a subclass can override it to require more free
     * space.
     */
    open fun storageCheckSize(needStorage: Long): Long {
        return needStorage
    }

    /**
     * By default this only marks in user storage that a book has been opened; subclasses supply
     * the actual opening.
     */
    open fun toRead(context: FragmentActivity, autoRead: Boolean) {
        AniBookUserStorage.putBoolean("KV_IS_ALREADY_BOOK", true)
    }

    @SuppressLint("StringFormatMatches")
    override fun showNotWifiHitDialog(
        context: Context,
        title: String,
        storage: Long,
        showCancel: Boolean,
        onCancel: (() -> Unit)?,
        onConfirm: (() -> Unit)?
    ) {
        // Delegates to the interface's default implementation without changes.
        super.showNotWifiHitDialog(context, title, storage, showCancel, onCancel, onConfirm)
    }

    override fun showStorageDialog(context: Context, bean: AniBookBean, message: String) {
        super.showStorageDialog(context, bean, message)
    }

    /**
     * Resolved lazily and nullable; when absent, startReadBook skips the reset.
     */
    private val storyControllerService: StoryControllerService? by lazy {
        StoryControllerProvider.getService()
    }
}
