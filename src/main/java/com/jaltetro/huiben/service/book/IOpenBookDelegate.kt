package com.jaltetro.huiben.service.book

import android.content.Context
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.service.book.utils.OpenBookPopNotifyUtil

/**
 * Opens the books of one type (OpenBookHelper.OpenBookDelegate picks the delegate by book type).
 * A free book is opened at once ([openFreeBook]); a paid one goes through the permission step
 * first ([startAuthFlow]): with permission it is read in full ([openFormal]), else as a trial
 * ([openTrialRead]). A delegate implements one of the two vocabularies; each default maps to the
 * other.
 */
interface IOpenBookDelegate {

    fun openFreeBook(context: Context, bookBean: AniBookBean, bookPath: String): Unit =
        openFormal(context, bookBean, bookPath)

    fun startAuthFlow(context: Context, bookBean: AniBookBean, bookPath: String) {
        if (bookBean.isFree || bookBean.hasSingleAccess()) {
            openFormal(context, bookBean, bookPath)
        } else {
            openTrialRead(context, bookBean, bookPath)
        }
    }

    fun openFormal(context: Context, bookBean: AniBookBean, bookPath: String): Unit =
        openFreeBook(context, bookBean, bookPath)

    fun openTrialRead(context: Context, bookBean: AniBookBean, bookPath: String): Unit =
        startAuthFlow(context, bookBean, bookPath)

    fun reOpenBook(context: Context, restart: Boolean)

    fun showNotWifiHitDialog(
        context: Context,
        title: String,
        storage: Long,
        showCancel: Boolean = true,
        onCancel: (() -> Unit)? = null,
        onConfirm: (() -> Unit)? = null,
    ): Unit = OpenBookPopNotifyUtil.showNonWifiNotify(context, title, storage, showCancel, onCancel, onConfirm)

    /** The network notice with only the go-on answer handled. */
    fun dialogWhenNetError(context: Context, title: String, storage: Long, showCancel: Boolean, onConfirm: () -> Unit): Unit =
        showNotWifiHitDialog(context, title, storage, showCancel, null, onConfirm)

    fun showStorageDialog(context: Context, bean: AniBookBean, message: String): Unit =
        OpenBookPopNotifyUtil.showMemoryFullNotify(context, bean, message)

    fun showMemoryFullHint(context: Context, bookBean: AniBookBean, sizeStr: String): Unit =
        showStorageDialog(context, bookBean, sizeStr)
}
