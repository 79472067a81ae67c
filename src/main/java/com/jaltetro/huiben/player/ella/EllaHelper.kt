package com.jaltetro.huiben.player.ella

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.reflect.TypeToken
import com.quanozo.saassdk.EllaReaderApi
import com.quanozo.saassdk.IDecompressionListener
import com.jaltetro.huiben.player.AniBookPlayer
import com.jaltetro.huiben.player.ReadType
import com.jaltetro.huiben.player.database.BookRecord
import com.jaltetro.huiben.player.ella.chain.ReadRequest
import com.jaltetro.huiben.player.ella.chain.RefreshFlow
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import logging.Logger2
import java.io.File

/**
 * The Ella reader as the rest of the app sees it: the reader is told through broadcasts (exit, go
 * to a page, a sign error; EllaReaderUseImpl listens) and its read permission refreshed with a new
 * sign; callbacks wait for the reader page to close; the rented books are remembered (book
 * records); downloaded Ella packages are named and unpacked.
 */
object EllaHelper {
    private const val READER_ACTIVITY = "com.quanozo.saassdk.EllaReaderActivity"
    private const val KEY_RECORDS = "ELLA_BOOK_RECORDS"

    val instance: EllaHelper
        get() = this

    /** The reader must refresh its permission before it goes on (a sign could not be had). */
    var needRefresh = false
        private set

    private val exitCallbacks = mutableListOf<() -> Unit>()

    private val records by lazy { MMKV.mmkvWithID("EllaBookRecords", MMKV.MULTI_PROCESS_MODE) }

    init {
        ActivityUtils.addActivityLifecycleCallbacks(object : Utils.ActivityLifecycleCallbacks() {
            override fun onActivityDestroyed(activity: Activity) {
                if (activity.javaClass.name == READER_ACTIVITY) runExitCallbacks()
            }
        })
    }

    fun setNeedRefresh(context: Context, need: Boolean) {
        needRefresh = need
    }

    // ---- the reader page

    private fun isReaderOpen(): Boolean =
        ActivityUtils.getActivityList().any { it.javaClass.name == READER_ACTIVITY && !it.isFinishing }

    private fun send(context: Context, action: String, extras: Bundle? = null) {
        val intent = Intent(action).setPackage(context.packageName)
        extras?.let { intent.putExtras(it) }
        context.sendBroadcast(intent)
    }

    /**
     * [exitCallback] runs once the reader page has closed (at once when it is not open).
     */
    fun bindExitCallback(context: Context, exitCallback: (() -> Unit)?) {
        exitCallback ?: return
        if (!isReaderOpen()) {
            exitCallback()
            return
        }
        synchronized(exitCallbacks) { exitCallbacks.add(exitCallback) }
    }

    /** Asks the reader to close; [exitCallback] runs once it has. */
    fun exit(context: Context?, exitCallback: (() -> Unit)?) {
        val ctx = context ?: Utils.getApp()
        val open = isReaderOpen()
        bindExitCallback(ctx, exitCallback)
        if (open) send(ctx, EllaReaderUseImpl.ACTION_EXIT)
    }

    private fun runExitCallbacks() {
        val callbacks = synchronized(exitCallbacks) { exitCallbacks.toList().also { exitCallbacks.clear() } }
        callbacks.forEach { it() }
    }

    /** The reader goes (back) to [page]. */
    fun reloadBook(context: Context, page: Int) {
        send(context, EllaReaderUseImpl.ACTION_GO_TO_PAGE, Bundle().apply { putInt(EllaReaderUseImpl.KEY_PAGE, page) })
    }

    /** No sign could be had while reading: the reader is told (and leaves when [needExit]). */
    fun handleReadError(context: Context, needExit: Boolean) {
        send(context, EllaReaderUseImpl.ACTION_GET_SIGN_ERROR, Bundle().apply {
            putBoolean(EllaReaderUseImpl.KEY_NEED_EXIT, needExit)
        })
    }

    /**
     * The read permission of [bookCode] changed (paid, coupon): a new sign is asked for and handed
     * to the reader, which then goes on from where it stopped.
     */
    fun refreshAuth(context: Activity, bookCode: String) {
        val params = AniBookPlayer.getCurPlayParams()
        val ella = params?.delegateOption as? EllaParamsBean
        if (params == null || ella == null) {
            Logger2.e("refreshAuth, no Ella book is being read")
            return
        }
        needRefresh = false
        val request = ReadRequest(context, ReadType.FORMAL_READ, params, ella.downloadType, bookCode)
        EllaPlayer.getScope().launch { RefreshFlow().refresh(request) }
    }

    fun refreshAuthCode(context: Activity, bookCode: String) = refreshAuth(context, bookCode)

    /** The folder the reader keeps its books in: the parent of the book's folder. */
    fun initBookPath(context: Context, bookPath: String?) {
        val root = bookPath?.let { File(it).parent } ?: return
        EllaReaderApi.getInstance().setRootPath(root)
    }

    fun release() {
        needRefresh = false
    }

    // ---- rented books

    private fun allRecords(): MutableList<BookRecord> {
        val json = records.decodeString(KEY_RECORDS, null) ?: return mutableListOf()
        return GsonUtils.fromJson<MutableList<BookRecord>>(json, object : TypeToken<MutableList<BookRecord>>() {}.type)
            ?: mutableListOf()
    }

    private fun save(list: List<BookRecord>) {
        records.encode(KEY_RECORDS, GsonUtils.toJson(list))
    }

    @Synchronized
    fun findBook(bookCode: String): BookRecord? = allRecords().firstOrNull { it.bookCode == bookCode }

    fun getBorrowRecord(bookCode: String): BookRecord? = findBook(bookCode)

    @Synchronized
    fun insertBook(record: BookRecord) {
        val list = allRecords()
        list.removeAll { it.bookCode == record.bookCode }
        list.add(record.copy(id = (list.maxOfOrNull { it.id } ?: 0) + 1))
        save(list)
    }

    @Synchronized
    fun updateBook(record: BookRecord) {
        val list = allRecords()
        val i = list.indexOfFirst { it.bookCode == record.bookCode }
        if (i < 0) list.add(record) else list[i] = record
        save(list)
    }

    // ---- downloaded packages

    /** The book an Ella package file is of: its name without the extension ("B12.zip" gives "B12"). */
    fun obtainBookName(fileName: String): String = fileName.substringBeforeLast('.')

    fun parseBookId(fileName: String): String = obtainBookName(fileName)

    /**
     * Unpacks the Ella package at [sourcePath] next to it; [callback] gets the folder, or null when
     * it fails.
     */
    fun unzipBook(activity: Activity, sourcePath: String, callback: (String?) -> Unit) {
        val key = obtainBookName(File(sourcePath).name)
        EllaReaderApi.getInstance().decompressionQuanoZo(activity, sourcePath, key, object : IDecompressionListener {
            override fun onSuccess(compressionKey: String?, srcPath: String?, dest: File?) {
                callback(dest?.path)
            }

            override fun onFail(compressionKey: String?, msg: String?, code: Int) {
                Logger2.error("解压ella绘本失败, $msg, $code")
                callback(null)
            }
        })
    }

}
