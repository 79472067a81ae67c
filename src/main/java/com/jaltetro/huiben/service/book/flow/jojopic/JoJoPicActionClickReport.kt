/*
 * Reports a click on a picture book to BookAnalyseDelegate as one step in a flow chain. The click
 * type comes from the book's bookTag and, for tags 1 and 2, from whether the user is logged in and
 * is a VIP. Every path through runStep returns true, so the chain always moves on to the next
 * action.
 */
package com.jaltetro.huiben.service.book.flow.jojopic

import actiondata.ActionDataContext
import android.content.Context
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.BookClickType
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.book.BookAnalyseDelegate
import com.jaltetro.huiben.service.book.flow.normal.AbsFlowAction

class JoJoPicActionClickReport : AbsFlowAction() {
    /**
     * Resolved on first use, so books with tag 0 never look up the user service.
     */
    private val userService: IUserService by lazy {
        ServiceLocator.get(UserServiceRoute::class.java).getService()
    }

    override suspend fun runStep(dataContext: ActionDataContext): Boolean {
        if(!dataContext.isValid) return true
        val bookBean = dataContext.bean
        if(bookBean.bookTag == 1 || bookBean.bookTag == 2){
            reportLoginOrPay(bookBean,dataContext.context)
            return true
        }
        if(bookBean.bookTag == 0){
            reportNormal(bookBean,dataContext.context)
            return true
        }

        return true
    }

    private fun reportNormal(bookBean: AniBookBean,context:Context){
        BookAnalyseDelegate.reportClick(bookBean,BookClickType.CLICK_TYPE_NORMAL,context)
    }

    private fun reportLoginOrPay(bookBean: AniBookBean,context: Context){
        // A user who is not logged in gives LOGIN, and a logged-in user who is not a VIP gives
        // PAY. A logged-in VIP sends no report.
        if (!userService.isLogin()) {
            BookAnalyseDelegate.reportClick(bookBean,BookClickType.CLICK_TYPE_LOGIN,context)
        } else if(!userService.isVip()){
            BookAnalyseDelegate.reportClick(bookBean,BookClickType.CLICK_TYPE_PAY,context)
        }
    }

}
