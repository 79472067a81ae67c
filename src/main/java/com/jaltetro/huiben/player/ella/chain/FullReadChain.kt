/*
 * Decides whether a book must be rented again before it is downloaded. On the IO dispatcher it
 * looks up the book's borrow record. A record less than about 20 minutes old goes straight to
 * DownloadChain. An older record, or no record, goes to OrderChain to rent the book first.
 */
package com.jaltetro.huiben.player.ella.chain

import com.jaltetro.huiben.player.ella.EllaHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import org.joda.time.DateTime
import org.joda.time.Minutes

class FullReadChain {

    suspend fun handle(request: ChainRequest) {
        Logger.i("开始全量阅读，bookCode = ${request.bookCode}")
        withContext(Dispatchers.IO) {
            val bean = EllaHelper.instance.getBorrowRecord(request.bookCode)
            if (bean != null) {
                Logger.i("已经借过书了，开始判断借书时间")
                val broTime = DateTime(bean.borrowTime)
                val curTime = DateTime(System.currentTimeMillis())
                // minutesBetween counts whole minutes only. For example, borrowed at 10:00:00 and
                // now 10:20:59 gives 20, so the book is downloaded; at 10:21:00 it gives 21, so
                // the book is rented again.
                val minutes = Minutes.minutesBetween(broTime, curTime).minutes
                Logger.i("时间间隔 = $minutes")
                if (minutes <= 20) {
                    Logger.i("已经借过书了，并且上次借书时间在20分钟之内，不需要重新借书")
                    DownloadChain()
                        .download(request)
                } else {
                    Logger.i("重新进行租书操作，bookCode = ${request.bookCode}")
                    OrderChain()
                        .handle(request)
                }
            } else {
                Logger.i("没有租过书，开始租书")
                OrderChain()
                    .handle(request)
            }
        }
    }
}
