/*
 * Tracks the picture book being read and runs the steps around a read: caching the book, building
 * its local path, checking whether its files are ready, saving and uploading read records, and
 * routing to an end-of-read page. The cached book is the shared state. It is kept in memory and
 * also persisted as JSON. markOpened sets it and emits it on bookStateFlow. handleReadComplete
 * later reads it with currentPage, totalPage and startReadTime to save a record, send analytics,
 * optionally insert a sign-in step, and then let onReadEnd pick the card-collect page or the
 * common end page. The nested OpenBookDelegate sends opening and re-opening to a delegate chosen
 * by AniBookType.
 */
package com.jaltetro.huiben.service.book

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ProcessUtils
import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.DismissListener
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.ReadRecordReqBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.constant.AgeAndCouponCache
import com.jaltetro.huiben.constant.SignStateCache
import com.jaltetro.huiben.entity.BookReadRecord
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.BackgroundAudioHelper
import app.api.picturebook.PictureBookApi
import app.db.dao.BookReadRecordDao
import org.greenrobot.eventbus.EventBus
import logging.Logger2
import event.BookOpenedEvent
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Process-wide singleton, so every field below is shared by all callers and outlives any single
 * reader screen.
 */
object OpenBookHelper {
    /**
     * 定义监听图书打开状态的流，用于回传
     */
    val bookStateFlow = MutableSharedFlow<AniBookBean>()

    /**
     * MainScope runs on the main dispatcher, and nothing in this object cancels it, so launched
     * work is not tied to any screen's lifecycle.
     */
    private val scope = MainScope()
    /**
     * The popup holds the context it was built with, so it is kept weakly; this object does not
     * keep that context alive once the popup is gone.
     */
    private var popupRef: WeakReference<LoadingPopup>? = null

    var currentBookPath: String? = null

    /**
     * Set true by markOpened and false by onReadEnd, prepareEllaExit and close; running() reports
     * it.
     */
    var cardPending: Boolean = false
    //当前所在页面
    var currentPage = 0
    //绘本总页数
    var totalPage = 0
    // 开始阅读的时间
    var startReadTime: Long = 0

    /**
     * Resolved on the first saveRecord; if the database holder or database is missing, the lazy
     * value stays null for the process and every dao call becomes a no-op.
     */
    private val readRecordDao: BookReadRecordDao? by lazy {
        ServiceLocator.databaseHolder?.getAppDatabase()?.getBookReadRecordDao()
    }

    /**
     * Serializes saveRecord so two overlapping saves for one book cannot both find no row and both
     * insert.
     */
    private val saveMutex = Mutex()

    fun showReadEndPopup(context: Context) {
        // A showing popup is reused; otherwise a fresh one is built for this context and the old
        // reference is cleared.
        if (popupRef == null || popupRef?.isEnqueued == true || popupRef?.get()?.isShowing != true) {
            popupRef?.clear()
            popupRef = WeakReference(LoadingPopup(context))
        }
        // In the background the popup may still be created but is not shown.
        if (!AppUtils.isAppForeground()) return
        var view: View? = null
        ActivityTracker.topActivity?.let {
            view = it.findViewById(android.R.id.content)
        }
        // With no tracked top activity, view stays null and nothing is shown.
        view?.let {
            Logger2.e("is Main = ${ProcessUtils.isMainProcess()}")
            popupRef?.get()?.showAtLocation(it, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    fun uploadReadRecord(bookBean: AniBookBean? = null) {
        Logger2.e("上传阅读记录")
        // Failures inside the upload coroutine end up here and are only logged; the event below is
        // then never posted.
        val handler = CoroutineExceptionHandler { _, throwable ->
            NetManager.scope.launch {
                throwable.printStackTrace()
                Logger2.error("上传阅读记录失败,$throwable")
            }
        }
        NetManager.scope.launch(Dispatchers.IO + handler) {
            // An explicit book wins; otherwise the cached book is used, which may be loaded from
            // storage on this background thread.
            val tempBookBean = bookBean ?: cachedBook
            if (tempBookBean == null) {
                Logger2.i("tempBookBean is null,upload readRecord fail")
                return@launch
            }
            val picService = NetManager.getRetrofit().create(PictureBookApi::class.java)
            picService.getUserLearnBook(
                ReadRecordReqBean(
                    tempBookBean.bookCode,
                    tempBookBean.resId,
                    "STATRT"
                )
            )
            // Posted only after the request call returns without throwing.
            EventBus.getDefault().post(BookOpenedEvent(tempBookBean))
        }
    }

    /**
     * No-op when no popup was ever made, it was collected, or it is not showing.
     */
    fun dismissReadEndPopup() {
        if (popupRef != null && popupRef?.isEnqueued == false) {
            popupRef?.get()?.let {
                if (it.isShowing) it.dismiss()
            }
        }
    }

    /**
     * 将数据缓存到本地
     */
    var cachedBook: AniBookBean? = null
        get() {
            // The in-memory value wins, and storage is read only while the field is null.
            field?.let { return it }
            val cacheData = AniBookUserStorage.getString("CACHE_KEY_ANIBOOK", "")
            // An empty stored string means nothing is cached; a parsed value is kept in the field
            // so later reads skip parsing.
            if (cacheData.isNotEmpty()) {
                Logger2.e("已有缓存，将从缓存中读取数据")
                field = GsonUtils.fromJson(cacheData, AniBookBean::class.java)
            }
            return field
        }
        set(value) {
            val storage = AniBookUserStorage
            // Title and cover are stored as separate keys, with "" for a null book, so they can be
            // read without parsing the full JSON.
            storage.putString("CACHE_KEY_TITLE", value?.title ?: "")
            storage.putString("CACHE_KEY_ICON_URL", value?.coverUrl ?: "")
            // 有卡片且该绘本的卡片尚未领取时显示收卡进度
            val showCardProcess =
                !TextUtils.isEmpty(value?.userMagicCardResp?.magicCardInfo?.cardId) &&
                    !AgeAndCouponCache.consumedBookCodes.contains(value?.bookCode ?: "")
            // Example: cardId "c1" and a bookCode not yet in consumedBookCodes give true; an empty
            // cardId or an already consumed code gives false.
            storage.putBoolean("IS_SHOW_CARD_PROCESS", showCardProcess)
            // All stored keys are written before the field changes.
            storage.putString("CACHE_KEY_ANIBOOK", GsonUtils.toJson(value))
            field = value
        }

    /**
     * 统一的路径生成函数
     */
    fun getBookFilePath(context: Context, bookBean: AniBookBean): String {
        // Shared by every type so that the download check and the openers agree on one location.
        return buildBookFilePath(context, bookBean.bookType, bookBean.bookCode)
    }

    /**
     * 精确计算本地文件路径。
     */
    fun buildBookFilePath(context: Context, bookType: AniBookType, bookCode: String): String {
        // Example: bookCode "B1" gives <filesDir>/content2/<bookType.getName()>/B1.
        return "${getContentRootDir(context)}/${bookType.getName()}/${bookCode}"
    }

    fun getContentRootDir(context: Context): String {
        val file =
            File(context.filesDir, "content2")
        return file.absolutePath
    }

    /**
     * 判断必要的本地资源是否已经下载完成。
     */
    fun isBookDownloaded(bookBean: AniBookBean): Boolean {
        // Uses the application context, so the result does not depend on which screen asks.
        val localPath = getBookFilePath(
            ActivityTracker.app.applicationContext,
            bookBean
        )
        // These two types are reported as ready without looking at any file.
        return if (bookBean.bookType == AniBookType.ELLA || bookBean.bookType == AniBookType.JOJO_PIC) {
            true
        } else if (bookBean.bookType == AniBookType.JOJO || bookBean.bookType == AniBookType.SHERLOCK) {
            // Ready only when the index path exists and no sibling "<bookCode>.zip" remains; a
            // leftover zip counts as not downloaded.
            val localIndexFile = File(localPath)
            val localZipFile =
                File(localIndexFile.parent, "${bookBean.bookCode}.zip")
            FileUtils.isFileExists(localIndexFile) && !FileUtils.isFileExists(localZipFile)
        } else {
            // Any other type is ready when its path exists as a file or directory.
            FileUtils.isFileExists(localPath)
        }
    }

    // 阅读完成时处理
    fun handleReadComplete(intent: Intent) {
        // Without a cached book nothing is saved, tracked or navigated.
        val book = cachedBook ?: return
        scope.launch {
            //保存阅读记录
            saveRecord(book, true, currentPage, totalPage)
            // Milliseconds, with 0 when absent; used_time is whole seconds, e.g. 95500 ms gives
            // "95".
            val readTime = intent.getLongExtra("DATA_KEY_READ_TIME", 0)
            AnalyseUtil.trackLearnFinish {
                this["used_time"] = (readTime / 1000).toString()
                this["book_name"] = book.title
                this["book_id"] = book.resId ?: ""
                this["custom_state"] =
                    if (book.bookTag == 0) "免费" else "付费"
                this["source"] = book.bookType.getName()
                this["custom_page_num_total"] = totalPage.toString()
            }
            // The sign step is inserted only when the sign state is known and not signed; a null
            // state goes straight to onReadEnd.
            val signState = SignStateCache.signState
            if (signState != null && !signState.signed) {
                showSignDialog(book)
            } else {
                onReadEnd(book)
            }
        }
    }

    fun sendOpenBookState(bookBean: AniBookBean) {
        scope.launch {
            // A MutableSharedFlow with no replay or buffer hands the value only to current
            // collectors; with none, it is dropped.
            bookStateFlow.emit(bookBean)
        }
    }

    private fun showSignDialog(bean: AniBookBean) {
        if (bean.bookType == AniBookType.ELLA) {
            // For this type, onReadEnd waits until the sign dialog is dismissed.
            val dialog = BookNavigationServiceProvider.getService()
                ?.createSignDialog(SignStateCache.signState!!.day)
            dialog?.show()
            dialog?.setOnDismissListener(object : DismissListener {
                override fun onDismiss() {
                    onReadEnd(bean)
                }

            })
        } else {
            // The callback is registered before the sign activity starts so its event is not
            // missed. It removes itself on the first match, so onReadEnd runs once, or when the
            // starting page comes back to the front.
            ActivityUtils.getTopActivity()?.let { top ->
                ActivityUtils.addActivityLifecycleCallbacks(object : Utils.ActivityLifecycleCallbacks() {
                    // The sign-end page is matched by class name; when it is created, onReadEnd
                    // runs and the callback unregisters so it cannot fire twice.
                    override fun onActivityCreated(activity: Activity) {
                        super.onActivityCreated(activity)
                        if (activity.javaClass.name == "com.jaltetro.huiben.home.acSign.SignEndActivity") {
                            onReadEnd(bean)
                            ActivityUtils.removeActivityLifecycleCallbacks(this)
                        }
                    }

                    // When the starting page resumes, the callback is only unregistered; onReadEnd
                    // is not called on this path.
                    override fun onActivityResumed(activity: Activity) {
                        super.onActivityResumed(activity)
                        if (activity === top) {
                            ActivityUtils.removeActivityLifecycleCallbacks(this)
                        }
                    }
                })
                // With no top activity, nothing is registered or started, and onReadEnd does not
                // run.
                BookNavigationServiceProvider.getService()?.startSignDayActivity(
                    top, SignStateCache.signState?.day ?: 0
                )
            }
        }
    }

    private fun onReadEnd(bookBean: AniBookBean) {
        // Cleared first, so running() reports false before any end page opens.
        cardPending = false
        BackgroundAudioHelper.resumeBgm()
        val hasCard =
            bookBean.userMagicCardResp != null && bookBean.userMagicCardResp?.magicCardInfo?.cardId?.isNotEmpty() == true
        // Example: cardId "c1" and bookCode "B1" not consumed lead to the card page; once "B1" is
        // in consumedBookCodes, the common page is used.
        val needJumpToCollectCardEnd =
            hasCard && !AgeAndCouponCache.consumedBookCodes.contains(bookBean.bookCode)
        if (needJumpToCollectCardEnd) {
            jumpToCollectCardEnd(bookBean)
        } else {
            jumpToCommonReadEnd(bookBean)
        }
    }

    /**
     * Built through the router proxy on the first saveRecord and reused afterwards.
     */
    private val userService by lazy<IUserService> {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    // 记录阅读记录
    suspend fun saveRecord(
        bookBean: AniBookBean,
        isReadEnd: Boolean,
        curPage: Int,
        totalPage: Int
    ) {
        val availableSize = FileUtils.getFsAvailableSize(ActivityTracker.app.cacheDir.toString())
        // Saving is skipped when less than 1024 * 1024 bytes (1 MiB) are free on the cache
        // directory's filesystem.
        if (FileUtils.getFsAvailableSize(ActivityTracker.app.cacheDir.toString()) < 1024 * 1024) {
            Logger2.e("availableSize = $availableSize，内存空间不足，不保存记录")
            return
        }
        Logger2.e("saveRecord, isReadEnd = $isReadEnd, curPage = $curPage, totalPage = $totalPage")
        // The lock is taken before switching to IO, so the find-then-write below runs as one unit.
        saveMutex.withLock {
            withContext(Dispatchers.IO) {
                // Rows are looked up by bookCode, so each book keeps a single record that is
                // overwritten on each save.
                var record: BookReadRecord? =
                    readRecordDao?.findByBookCode(bookBean.bookCode)
                if (record == null) {
                    /**
                     * A new row takes startReadTime from the shared field, not from the call
                     * arguments.
                     */
                    record = BookReadRecord(
                        bookName = bookBean.title,
                        bookCode = bookBean.bookCode,
                        bookType = bookBean.bookType.getName(),
                        startReadTime = startReadTime,
                        isLoggedIn = userService.isLoggedIn(),
                        isReadEnd = isReadEnd,
                        curPage = curPage,
                        totalPage = totalPage,
                    )
                    Logger2.e("record is null, start insert record")
                    readRecordDao?.insert(record)
                } else {
                    Logger2.e("record is not null")
                    // An existing row keeps its original bookName and bookType; only these reading
                    // fields change.
                    record.startReadTime = startReadTime
                    record.isLoggedIn = userService.isLoggedIn()
                    record.isReadEnd = isReadEnd
                    record.curPage = curPage
                    record.totalPage = totalPage
                    readRecordDao?.update(record)
                }
            }
        }
    }

    /**
     * 跳转到领取卡片的阅读结束页面。
     */
    private fun jumpToCollectCardEnd(bookBean: AniBookBean) {
        // Both branches open on the top activity at the moment of the call.
        val activity = ActivityUtils.getTopActivity()
        if (bookBean.bookType == AniBookType.ELLA) {
            if (activity == null) {
                Logger2.error("jumpToCollectCardEnd,activity is null")
                return
            }
            BookNavigationServiceProvider.getService()
                ?.createAniBookDialog(bookBean)
                ?.show((activity as FragmentActivity).supportFragmentManager,
                    "CollectCardEndFragment")
        } else {
            // Pages are passed as a string, and a missing card id or unlock cover becomes "".
            activity?.let {
                BookNavigationServiceProvider.getService()?.startBookReadActivity(
                    it,
                    bookBean.bookCode,
                    bookBean.pages.toString(),
                    bookBean.userMagicCardResp?.magicCardInfo?.cardId ?: "",
                    bookBean.userMagicCardResp?.magicCardInfo?.unlockCover ?: ""
                )
            }
        }

        Logger2.e("jump to CollectCardEndPage.")
    }

    /**
     * 跳转到普通的阅读结束页面。
     */
    private fun jumpToCommonReadEnd(bookBean: AniBookBean) {
        // For this type, a missing top activity aborts the dialog path only.
        val context = ActivityUtils.getTopActivity()
        if (bookBean.bookType == AniBookType.ELLA) {
            if (context == null) {
                Logger2.error("jumpToCommonReadEndPage,context is null")
                return
            }
            val fragment = BookNavigationServiceProvider.getService()
                ?.createBookDialogFragment(
                    bookBean.resId ?: "",
                    bookBean.title,
                    bookBean.hjId,
                    bookBean.extraData?.toString(),
                    bookBean
                )

            fragment?.show(
                (context as FragmentActivity).supportFragmentManager,
                "readEndFragment"
            )
        } else {
            // Falls back to the application context when no activity is on top.
            BookNavigationServiceProvider.getService()?.startBookDetailActivity(
                context ?: Utils.getApp(),
                bookBean.resId ?: "",
                bookBean.title,
                bookBean.hjId,
                bookBean.extraData?.toString()
            )
        }

        Logger2.e("jump to jumpToCommonReadEndPage.")
    }

    // The state above under the call forms the other classes use (the JVM names differ from the
    // property accessors).
    fun getBookPath(context: Context, bookType: AniBookType, bookCode: String): String =
        buildBookFilePath(context, bookType, bookCode)
    /**
     * Goes through the cachedBook getter, so it may parse the stored JSON on first use.
     */
    val curBookBean: AniBookBean? get() = cachedBook
    /**
     * The same flow instance is exposed read-only, so collectors here receive what
     * sendOpenBookState emits.
     */
    fun curBookFlow(): Flow<AniBookBean> = bookStateFlow
    /** The book can be read now (its files are on the device). */
    fun canOpen(bookBean: AniBookBean): Boolean = isBookDownloaded(bookBean)
    /** The read position goes to [page] (0: the start). */
    fun seekTo(page: Int) {
        // Only moves the shared field; the next handleReadComplete saves this page.
        currentPage = page
    }

    /** The position and times of the last read are let go (before the book is read again). */
    fun release() {
        // currentPage is left unchanged; only the total and the start time are reset.
        totalPage = 0
        startReadTime = 0
    }

    /** Re-opens the picture book being read (from its start when [relaunch]). */
    object JoJoPicLauncher {
        /**
         * Always routes to the JOJO_PIC delegate, whatever type the cached book has.
         */
        fun restart(context: Context, relaunch: Boolean) = OpenJoJoPicDelegate.reOpenBook(context, relaunch)
    }

    /** The page a book is opened from: [context] itself, else the page on top. */
    fun bookOpenSource(context: Context, bookBean: AniBookBean): FragmentActivity? =
        context as? FragmentActivity ?: ActivityTracker.currentActivity() as? FragmentActivity

    /** The reader has shown [bookBean]: it is the book being read now. */
    fun markOpened(bookBean: AniBookBean) {
        // The book is cached and persisted before it is emitted, so collectors that read
        // curBookBean see it.
        cachedBook = bookBean
        cardPending = true
        sendOpenBookState(bookBean)
    }

    /** The Ella read of [bookBean] is about to be left for another book. */
    fun prepareEllaExit(bookBean: AniBookBean) {
        Logger2.e("prepareEllaExit, bookCode = ${bookBean.bookCode}")
        // Only the reading flag changes; the cached book stays in place.
        cardPending = false
    }

    /** A book is being read (from the start of reading until the player is left). */
    fun running(): Boolean = cardPending
    /** The book being read is closed: reading state and its end popup go. */
    fun close() {
        // The popup is dismissed, not released; showReadEndPopup can reuse it later if it is still
        // showing.
        cardPending = false
        dismissReadEndPopup()
    }

    /**
     * 按绘本类型分发打开逻辑。
     */
    object OpenBookDelegate : IOpenBookDelegate {

        /**
         * Each known type goes to its own delegate; an unknown type is only logged and nothing
         * opens.
         */
        override fun openFreeBook(context: Context, bookBean: AniBookBean, bookPath: String) {
            Logger2.e("绘本播放：免费绘本，开始环境检测逻辑流程")
            when (bookBean.bookType) {
                AniBookType.ELLA -> OpenQuanoZoDelegate.openFreeBook(context, bookBean, bookPath)
                AniBookType.SHERLOCK, AniBookType.JOJO ->
                    OpenJoJoBookDelegate.openFreeBook(context, bookBean, bookPath)
                AniBookType.JOJO_PIC -> OpenJoJoPicDelegate.openFreeBook(context, bookBean, bookPath)
                else -> Logger2.error("不识别的类型：" + bookBean.bookType)
            }
        }

        override fun reOpenBook(context: Context, restart: Boolean) {
            // The type comes from the cached book, and a null cached book falls into the logged
            // else branch.
            when (cachedBook?.bookType) {
                AniBookType.ELLA -> OpenQuanoZoDelegate.reOpenBook(context, restart)
                AniBookType.SHERLOCK, AniBookType.JOJO -> OpenJoJoBookDelegate.reOpenBook(context, restart)
                AniBookType.JOJO_PIC -> OpenJoJoPicDelegate.reOpenBook(context, restart)
                else -> Logger2.error("不识别的类型：" + cachedBook?.bookType)
            }
        }

        override fun startAuthFlow(context: Context, bookBean: AniBookBean, bookPath: String) {
            Logger2.e("绘本播放：伊拉付费绘本，开始绘本阅读")
            // Uses the same type-to-delegate mapping as openFreeBook, so each type keeps a single
            // delegate for both free and authorized opening.
            when (bookBean.bookType) {
                AniBookType.ELLA -> OpenQuanoZoDelegate.startAuthFlow(context, bookBean, bookPath)
                AniBookType.SHERLOCK, AniBookType.JOJO ->
                    OpenJoJoBookDelegate.startAuthFlow(context, bookBean, bookPath)
                AniBookType.JOJO_PIC -> OpenJoJoPicDelegate.startAuthFlow(context, bookBean, bookPath)
                else -> Logger2.error("不识别的类型：" + bookBean.bookType)
            }
        }
    }
}
