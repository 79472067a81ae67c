/*
 * A flow step that reports a picture-book click for analytics, choosing the click type from the
 * book's tag and the user's VIP status. The step is skipped when the data context says not to
 * report. It fails only for an unknown tag.
 */
package com.jaltetro.huiben.service.book.flow.ella

import actiondata.ActionDataContext
import android.content.Context
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.BookClickType
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.book.BookAnalyseDelegate
import com.jaltetro.huiben.service.book.flow.normal.AbsFlowAction
import com.jaltetro.huiben.service.book.flow.normal.FlowLogger

//点击，阅读ella绘本数据上报
class EllaActionClickReport:AbsFlowAction() {

    /**
     * The service is looked up lazily, on the first VIP-based report, so a book with tag 0 never
     * resolves it.
     */
    private val userService: IUserService by lazy {
        ServiceLocator.getRoute(UserServiceRoute::class.java).getUserService()
    }

    private fun reportBookClickByVip(bookBean: AniBookBean, context: Context) {
        // A VIP user's click counts as a normal click; for anyone else it counts as a pay click.
        val clickType = if (userService.isVip()) BookClickType.CLICK_TYPE_NORMAL else BookClickType.CLICK_TYPE_PAY
        BookAnalyseDelegate.reportBookClick(bookBean, clickType, context)
    }

    private fun reportNormalBookClick(bookBean: AniBookBean, context: Context) {
        BookAnalyseDelegate.reportBookClick(bookBean, BookClickType.CLICK_TYPE_NORMAL, context)
    }

    override suspend fun runStep(dataContext: ActionDataContext): Boolean {
        return with(dataContext){
            // When reporting is off, the step succeeds without reporting anything.
            if (!shouldReport) return@with true
            if (bean.bookTag == 1 || bean.bookTag == 2) {
                reportBookClickByVip(bean, context)//按会员状态上报点击
                true
            } else if(bean.bookTag == 0){
                reportNormalBookClick(bean, context) //普通上报点击
                true
            } else {
                // For any tag other than 0, 1 or 2, the step logs an error and returns false, and
                // nothing is reported.
                FlowLogger.getInstance().error("不识别的绘本类型")
                false
            }
        }
    }
}
