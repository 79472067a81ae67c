/*
 * Resolves a picture-book bean from an open-resource id. execute reads the id from the wrapped
 * AniBookOpenRes and returns its cached book if there is one. Otherwise it shows a loading dialog,
 * fetches the book on the IO dispatcher, dismisses the dialog, stores the result back in the cache
 * and shows a toast on failure. The loading dialog is created once per flow instance and shared by
 * show and dismiss.
 */
package com.jaltetro.huiben.service.book.flow.sherlock

import api.NewBookApi
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.AniBookOpenRes
import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.DialogType
import com.jaltetro.huiben.service.StringIds
import com.jaltetro.huiben.service.book.flow.normal.FlowLogger
import com.jaltetro.huiben.service.jservice.dialogService
import com.jaltetro.huiben.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

/**
 * 通过 openBookResId 获取绘本数据
 */
class SherlockResIdOpenGetAniBookBeanFlow(private val aniBookOpenResId: AniBookOpenRes) {

    /**
     * Created on first access; dialogService may return null, so every dialog call below is
     * null-safe and then does nothing.
     */
    private val loadingDialog = lazy {
        dialogService()?.createLoadingDialog(DialogType.LOADING)
    }

    private fun getLoadingDialog(): BaseDialogFragment<*>? = loadingDialog.value

    private fun dismissLoadingDialog() {
        // Added-but-not-yet-visible also counts, so a dialog that is still attaching is dismissed
        // too.
        if (getLoadingDialog()?.isVisible == true || getLoadingDialog()?.isAdded == true) {
            getLoadingDialog()?.dismiss()
        }
    }

    private fun showLoadingDialog() {
        // Guards against showing the same fragment twice.
        if (getLoadingDialog()?.isVisible == true || getLoadingDialog()?.isAdded == true) {
            FlowLogger.get().info("loadingDialog 已经在展示")
        } else {
            getLoadingDialog()?.show()
        }
    }

    /**
     * Yields null when the response is unsuccessful, its data is null or any Exception is thrown;
     * failures are logged instead of propagated.
     */
    private suspend fun requestBookBean(openBookResId: String) = withContext(Dispatchers.IO) {
        try {
            supervisorScope {
                val resp = NetManager.apiClient().create(NewBookApi::class.java).getBookByOpenResId(openBookResId)
                if (resp.isSuccess) {
                    resp.data?.let {
                        it.toAniBookBean()
                    }
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
            // The error is logged on the main dispatcher; the catch block's value is the null
            // below.
            withContext(Dispatchers.Main) {
                FlowLogger.get().error("SherlockResIdOpenGetAniBookBeanFlow,request book bean error, resId:$openBookResId,e:$e")
                null
            }
            null
        }
    }

    private suspend fun startRequestBookBean(openBookResId: String): AniBookBean? {
        showLoadingDialog()
        // requestBookBean catches Exceptions itself, so the dismiss is reached after failed
        // requests too.
        val bookBean = requestBookBean(openBookResId)
        dismissLoadingDialog()
        return bookBean
    }

    suspend fun execute(): AniBookBean? {
        val openBookResId = aniBookOpenResId.getOpenBookResId()
        // A null or empty id ends the flow with null, without dialog or toast.
        val openResId = if (openBookResId.isNullOrEmpty()) {
            FlowLogger.get().warn("SherlockResIdOpenGetAniBookBeanFlow,open book resId is null")
            return null
        } else {
            openBookResId
        }

        val cacheGetBook = aniBookOpenResId.getCacheBook()
        // A cache hit skips both the network call and the loading dialog.
        if (cacheGetBook != null) {
            FlowLogger.get().info("SherlockResIdOpenGetAniBookBeanFlow,exist cache book")
            return cacheGetBook
        }

        val openGetBook = startRequestBookBean(openResId)
        // 缓存数据
        aniBookOpenResId.saveCacheBook(openGetBook)
        if (openGetBook == null) {
            FlowLogger.get().error("SherlockResIdOpenGetAniBookBeanFlow,request book bean is null")
            ToastUtil.show(StringIds.simple_toast_book_open_failed)
        }
        return openGetBook
    }
}
