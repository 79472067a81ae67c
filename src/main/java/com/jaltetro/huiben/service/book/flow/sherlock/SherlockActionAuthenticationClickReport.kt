/*
 * Records an analytics click for tag 1 and 2 books, but only when the step was triggered by a user
 * click. Logged-out users are reported with the login click type, and logged-in non-VIP users with
 * the pay type. The step returns true on every path, so reporting never stops the flow.
 */
package com.jaltetro.huiben.service.book.flow.sherlock

import android.content.Context
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.BookClickType
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.book.BookAnalyseDelegate
import com.jaltetro.huiben.service.book.flow.normal.AbsFlowAction
import actiondata.ActionDataContext

class SherlockActionAuthenticationClickReport : AbsFlowAction() {

    private val userService: IUserService by lazy {
        ServiceLocator.getService(UserServiceRoute::class.java).provideUserService()
    }

    private fun reportClick(bookBean: AniBookBean, context: Context) {
        if (!userService.isLogin()) {
            BookAnalyseDelegate.analyseClick(bookBean, BookClickType.CLICK_TYPE_LOGIN, context)
        } else if (!userService.isVip()) {
            BookAnalyseDelegate.analyseClick(bookBean, BookClickType.CLICK_TYPE_PAY, context)
        }
    }

    override suspend fun runStep(dataContext: ActionDataContext): Boolean {
        if (!dataContext.isUserClick()) {
            return true
        }

        dataContext.bookBean().apply {
            // Tag 0 books and unrecognised tags are not reported.
            if (bookTag == 1 || bookTag == 2) {
                reportClick(this, dataContext.context())
            }
        }
        return true
    }
}
