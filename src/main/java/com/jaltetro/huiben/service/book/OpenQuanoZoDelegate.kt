/*
 * Opens picture books in the Ella player, after checking the network and free storage, and it can
 * also hook native crashes inside that player. Opening runs through openFormal or openTrialRead,
 * then checkEnvironment, then openBook, then startPlayer. openBook stores the book and its path in
 * OpenBookHelper, and later steps read them back: the crash callback, refreshAuth and reOpenBook
 * all use these values. The native hook depends on the remote switch EllaHookSwitch. enableHook
 * installs it before playback, initEllaHook attaches the crash callback, and the hook is removed
 * when the reader activity is destroyed.
 */
package com.jaltetro.huiben.service.book

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.bytedance.android.bytehook.ByteHook
import com.jaltetro.component.ellahook.CrashInfo
import com.jaltetro.component.ellahook.EllaNativeHook
import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.ad.bean.FunSwitch
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.AniBookResource
import com.jaltetro.huiben.bean.BookClickType
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.player.AniBookPlayer
import com.jaltetro.huiben.player.ReadType
import com.jaltetro.huiben.player.ella.EllaHelper
import com.jaltetro.huiben.player.ella.EllaPlayer
import com.jaltetro.huiben.player.ella.PackageType
import com.jaltetro.huiben.player.util.AniBookPlayerMMKV
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.BookPermissionServiceLocator
import com.jaltetro.huiben.service.DownloadService
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.R
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.service.book.ella.ChainDelegate
import com.jaltetro.huiben.service.util.AniResHelper
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AppInfo
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.SoundResumeManager
import app.db.dao.LocalBookInfoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

/**
 * One instance lives for the whole process, so chainDelegate, hookInitialized and lastErrorTime
 * carry over from one book open to the next.
 */
object OpenQuanoZoDelegate : IOpenBookDelegate {

    private val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }
    private val scope = MainScope()

    /**
     * This may be null, and openBook treats null the same as having no local books, so the player
     * starts at once.
     */
    private val downloadService: DownloadService? by lazy { SoundResumeManager.getService() }

    /**
     * This resolves to null if the database holder or database is missing, and in that case the
     * old-book row is simply not deleted.
     */
    private val bookInfoDao: LocalBookInfoDao? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ServiceLocator.getDatabaseHolder()?.getAppDatabase()?.getLocalBookInfoDao()
    }

    private var chainDelegate: ChainDelegate? = null
    /**
     * Becomes true the first time enableHook runs with the switch on, and it never goes back to
     * false. initEllaHook checks it so the callback is attached only once the native hook library
     * is set up.
     */
    private var hookInitialized = false
    /**
     * Starts at the time the object is created, so a crash reported in the first second after that
     * is also ignored.
     */
    private var lastErrorTime = System.currentTimeMillis()

    /**
     * This is the crash handler given to EllaNativeHook.initHook. It drops a report that comes
     * less than 1000 ms after the last accepted one: crashes at t=0 and t=600 ms log only the
     * first, while a crash at t=1200 ms is handled. It then logs and tracks the crash using the
     * cached book and current page. Last, it shows the error dialog.
     */
    private val ellaHookCallback by lazy {
        fun(crashInfo: CrashInfo) {
            val clickTime = System.currentTimeMillis()
            val interval = clickTime - lastErrorTime
            if (interval < 1000) {
                Logger2.e("1s中连续两次错误，忽略")
                return
            }
            lastErrorTime = System.currentTimeMillis()
            // This assumes openBook has already set cachedBook, and it throws if it has not.
            val bookBean = OpenBookHelper.cachedBook!!
            Logger2.error(
                "出现伊拉崩溃，bookCode = ${bookBean.bookCode}, bookName = ${bookBean.title}, " +
                        "customPage = ${OpenBookHelper.currentPage}, " +
                        "sigCode = ${crashInfo.sigCode}, method = ${crashInfo.methodName}"
            )
            AnalyseUtil.trackAppStay {
                put("\$title", "伊拉崩溃")
                put("source", bookBean.bookCode)
                put("topic_name", bookBean.title)
                put("ab", OpenBookHelper.currentPage.toString())
                put("custom_state", crashInfo.methodName)
            }

            val activity = ActivityUtils.getTopActivity() as FragmentActivity
            // The tag "errorDialog" makes sure only one error dialog exists. A new one is created
            // only if none is found, a hidden one is shown again, and a visible one is left alone.
            var bookDialog: BaseDialogFragment<*>? =
                activity.supportFragmentManager.findFragmentByTag("errorDialog") as BaseDialogFragment<*>?
            if (bookDialog == null) {
                bookDialog =
                    BookDialogProvider.getFactory()?.createBookDialog(bookBean)
                bookDialog?.show(
                    activity.supportFragmentManager,
                    "errorDialog"
                )
            } else if (bookDialog.isHidden) {
                bookDialog.show(activity.supportFragmentManager, "errorDialog")
            }

        }
    }


    init {
        // On destroy, the activity's class name is compared with the reader activity's name. The
        // hook is removed only while the remote switch is on, which is the same condition
        // enableHook uses to install it.
        ActivityUtils.addActivityLifecycleCallbacks(object : Utils.ActivityLifecycleCallbacks() {
            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                if (activity::class.java.name == "com.quanozo.saassdk.EllaReaderActivity") {
                    val enableHook = AdConfigServiceLocator
                        .getAdConfigService()
                        ?.getAdBean("EllaHookSwitch", FunSwitch::class.java)
                        ?.funSwitch ?: false
                    if (enableHook) {
                        Logger2.e("取消hook")
                        EllaNativeHook.unHookElla()
                    }
                }
            }
        })
    }


    /**
     * 环境检查
     */
    private fun checkEnvironment(
        context: Context,
        bookPath: String,
        bookBean: AniBookBean,
        readType: ReadType
    ) {
        Logger2.e("绘本播放：检查网络环境")
        // When NetworkUtils.isWifiConnected() is false, the book opens only after the user confirms, and the
        // storage check is skipped on that path.
        if (!NetworkUtils.isWifiConnected()) {
            showNotWifiHitDialog(
                context,
                bookBean.title,
                bookBean.resBean?.storage ?: 0,
                onConfirm = {
                    openBook(bookPath, bookBean, readType)
                }
            )
        } else {
            Logger2.e("绘本播放：检查存储空间")
            // This measures free space on the file system that holds the app's files directory.
            val availableSize =
                FileUtils.getFsAvailableSize(context.filesDir.path)
            Logger2.e("availableSize = $availableSize")
            // The threshold is 300 × 1024 × 1024 = 314,572,800 bytes, so 200 MB free shows the
            // hint and nothing opens, while 400 MB free opens the book.
            if (availableSize < 300 * 1024 * 1024) {
                //空间太小
                showMemoryFullHint(
                    context,
                    bookBean,
                    context.resources.getString(R.string.ella_hint_memory_is_full)
                )
                Logger2.e("检查存储空间,空间太小")
            } else {
                openBook(bookPath, bookBean, readType)
            }
        }
    }

    private fun initEllaHook() {
        if (!hookInitialized) {
            Logger2.e("还没有hookElla")
            return
        }
        val bookBean = OpenBookHelper.cachedBook
        // An empty book code is passed if no book is cached.
        EllaNativeHook.initHook(
            bookBean?.bookCode ?: "",
            ellaHookCallback
        )
    }

    private fun enableHook() {
        val enableHook = AdConfigServiceLocator
            .getAdConfigService()
            ?.getAdBean("EllaHookSwitch", FunSwitch::class.java)
            ?.funSwitch ?: false
        if (enableHook) {
            Logger2.e("开始hookElla")
            if (!hookInitialized) {
                // ByteHook is set up at most once per process because hookInitialized guards it.
                // hookElla, however, is called on every open while the switch is on.
                ByteHook.Config().apply {
                    debug = true
                    mode = ByteHook.init(this)
                }
                hookInitialized = true
            }
            EllaNativeHook.hookElla()
        }
    }

    /**
     * 启动播放器
     */
    private fun openBook(bookPath: String, bookBean: AniBookBean, readType: ReadType) {
        // These are set before the hook and the player start, so the crash callback and reOpenBook
        // can find the current book and path.
        OpenBookHelper.cachedBook = bookBean
        OpenBookHelper.currentBookPath = bookPath
        OpenBookHelper.cardPending = true
        enableHook()
        val oldBooks = downloadService?.getLocalBooks()
        if (oldBooks.isNullOrEmpty()) {
            startPlayer(bookPath, readType, bookBean)
            return
        }

        // A local book matches when its bookId equals the new book's bookCode.
        val oldBook = oldBooks.firstOrNull { it.bookId == bookBean.bookCode }

        if (oldBook == null) {
            startPlayer(bookPath, readType, bookBean)
            return
        }
        // The old record is deleted and checkBookPermission is called on the IO dispatcher. The
        // player then starts back on the main thread. When there is no match, startPlayer runs
        // right away on the calling thread.
        scope.launch(Dispatchers.IO) {
            bookInfoDao?.delete(oldBook)
            BookPermissionServiceLocator.getBookPermissionService()
                ?.checkBookPermission(oldBook) {
                    Logger2.e("老资源存在，将移除老资源，$it")
                }
            withContext(Dispatchers.Main) {
                startPlayer(bookPath, readType, bookBean)
            }
        }

    }

    private fun startPlayer(bookPath: String, type: ReadType, bookBean: AniBookBean) {
        AniBookUserStorage.putBoolean("KV_IS_ALREADY_BOOK", true)
        Logger2.e("绘本播放：停止背景音乐，开始播放伊拉绘本")
        BackgroundAudioHelper.stopStoryAudio()
        // This runs after enableHook in openBook, so on the first open with the switch on,
        // hookInitialized is already true and the callback gets attached.
        initEllaHook()

        // If the current activity is not a BaseActivity, nothing plays and no open state is sent.
        // The OpenBookHelper fields set in openBook still stay in place.
        val mActivity: BaseActivity<*>? = ActivityTracker.currentActivity() as? BaseActivity<*>
        if (mActivity != null) {
            val autoRead =
                AniBookPlayerMMKV.getBoolean("KEY_READ_MODE", true)
            Logger2.e("autoRead = $autoRead")
            val player = AniBookPlayer()
                .setBookPath(bookPath)
                .setExitAtEnd(false)
                .setAutoPlay(autoRead)
                .setCustomControllerView(SupportTryReadController::class.java)
                .setPlayer(EllaPlayer::class.java)
            val productKey = AppInfo.productKey
            val productSecretKey = AppInfo.productSecretKey
            val channel = AppInfo.channel
            // Each new ChainDelegate is given the previous instance, so later opens are built on
            // top of the delegate from the open before.
            chainDelegate = ChainDelegate(bookBean, chainDelegate)
            player.setProductInfo(productKey, productSecretKey, channel)
                .setDownloadType(PackageType.SUB)
                .setReadType(type).setBookCode(bookBean.bookCode)
                .setChain(chainDelegate!!)
                .play(mActivity)
            OpenBookHelper.sendOpenBookState(bookBean)
        }
    }

    fun bindExitCallback(context: Context, exitCallback: (() -> Unit)?) {
        EllaHelper.bindExitCallback(context, exitCallback)
    }

    suspend fun fetchAniResource(
        resourceId: String?,
        resourceType: String?,
        readType: String?
    ): AniBookResource? {
        return AniResHelper.getResource(resourceId, resourceType, readType)
    }


    override fun openFormal(context: Context, bookBean: AniBookBean, bookPath: String) {
        BookAnalyseDelegate.dispatchClick(bookBean, BookClickType.CLICK_TYPE_NORMAL,context)
        checkEnvironment(context, bookPath, bookBean, ReadType.FORMAL_READ)
    }

    /**
     * Refreshes the Ella auth code for the cached book, but only when the user is a VIP or has
     * single access to that book.
     */
    fun refreshAuth(context: Activity) {
        //不是 vip , 也没有权限
        if (OpenBookHelper.cachedBook == null) {
            Logger2.error("refreshAuth失败，bookbean 为空")
            return
        }
        if (!userService.isVip() && OpenBookHelper.cachedBook?.hasSingleAccess() != true) {
            Logger2.i("还不是vip")
            return
        }
        OpenBookHelper.cachedBook?.let { EllaHelper.refreshAuthCode(context, it.bookCode) }
    }

    /**
     * When restart is false, the current book is reloaded in place. When it is true, an exit
     * callback is bound, and when the player exits, the stored book and path go through
     * checkEnvironment again as a formal read. This needs an earlier openBook, because both values
     * are read with !!.
     */
    override fun reOpenBook(context: Context, restart: Boolean) {
        OpenBookHelper.cardPending = true
        if (!restart) {
            EllaHelper.reloadBook(context, 1)
        } else {
            scope.launch {
                bindExitCallback(context) {
                    checkEnvironment(
                        context,
                        OpenBookHelper.currentBookPath!!,
                        OpenBookHelper.cachedBook!!,
                        ReadType.FORMAL_READ
                    )
                }
            }
        }

    }

    override fun showMemoryFullHint(
        context: Context,
        bookBean: AniBookBean,
        sizeStr: String
    ) {
        super.showMemoryFullHint(context, bookBean, sizeStr)
    }

    /**
     * A VIP gets a trial book opened as a formal read and logged as a normal click. Everyone else
     * gets a trial read, logged as a pay click.
     */
    override fun openTrialRead(context: Context, bookBean: AniBookBean, bookPath: String) {
        var readType = ReadType.TRIAL_READ
        //vip 赠送的权利
        if (userService.isVip()) {
            readType = ReadType.FORMAL_READ
            BookAnalyseDelegate.dispatchClick(bookBean, BookClickType.CLICK_TYPE_NORMAL,context)
        } else {
            BookAnalyseDelegate.dispatchClick(bookBean, BookClickType.CLICK_TYPE_PAY,context)
        }
        checkEnvironment(context, bookPath, bookBean, readType)
    }

    @SuppressLint("StringFormatMatches")
    override fun showNotWifiHitDialog(
        context: Context,
        bookName: String,
        storageSize: Long,
        showCancel: Boolean,
        onCancel: (() -> Unit)?,
        onConfirm: (() -> Unit)?
    ) {
        // This simply calls the interface's default dialog. checkEnvironment calls it on a
        // non-Wi-Fi connection and opens the book only from onConfirm.
        super.showNotWifiHitDialog(
            context,
            bookName,
            storageSize,
            showCancel,
            onCancel,
            onConfirm
        )
    }
}
