/*
 * Looks up a picture book by a single code through a network API and, when one is found, passes
 * the first result to the ad service to open it. The request runs on the IO dispatcher in the
 * scope from NetManager, the result is handled on the main dispatcher, and the boolean callback
 * reports whether a book was found.
 */
package com.jaltetro.huiben.ad.tatsuya

import android.content.Context
import app.api.picturebook.PictureBookApi
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.AdServiceProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

class TatsuyaModule : BaseModule() {

    fun getBook(context: Context, bookCode: String?, callback: (result: Boolean) -> Unit) {
        // A null code returns early without ever invoking the callback.
        if (bookCode == null) {
            Logger2.info("宫西达也广告：bookCode 为空")
            return
        }
        // Any exception from the request or the main-dispatcher block ends here, and false is
        // reported from a new coroutine launched in the same scope.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            NetManager.getScope().launch {
                callback(false)
                Logger2.error(throwable, "获取宫西达也绘本失败")
            }
        }
        NetManager.getScope().launch(Dispatchers.IO + exceptionHandler) {
            val ebookApi =
                NetManager.getRetrofit().create(PictureBookApi::class.java)
            // The API takes a list of codes, so the single code is wrapped in a one-element list.
            val detailList = ebookApi.listByBookFlags(ArrayList<String>().also { it.add(bookCode) })
            withContext(Dispatchers.Main) {
                val data = detailList?.data
                // A null response, null data and an empty list all report false.
                if (data.isNullOrEmpty()) {
                    callback(false)
                    Logger2.info("无该宫西达也绘本数据，bookCode：$bookCode")
                } else {
                    // The callback fires before the book is opened, and only the first returned
                    // entry is used.
                    callback(true)
                    forwardToAdService(context,
                        data[0].toAniBookBean()
                    )
                }
            }
        }
    }

    private fun forwardToAdService(context: Context, book: AniBookBean) {
        // When no ad service is returned, nothing opens, even though the callback has already
        // reported true.
        AdServiceProvider.getAdService()?.openBook(context, book)
    }

}
