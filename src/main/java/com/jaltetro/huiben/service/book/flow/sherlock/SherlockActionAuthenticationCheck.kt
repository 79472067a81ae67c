/*
 * Gates a book flow step on access rights: runStep passes tag 0 books, sends tags 1 and 2 to
 * checkActionAuthentication, and logs any other tag before failing the step. The check fails and
 * shows the authentication dialog when the user is logged out. It passes for a VIP user or a book
 * with single access. Otherwise it suspends on a coupon query and shows the dialog only if that
 * query returns false.
 */
package com.jaltetro.huiben.service.book.flow.sherlock

import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.book.flow.normal.AbsFlowAction
import com.jaltetro.huiben.service.book.flow.normal.FlowLogger
import com.jaltetro.huiben.service.jservice.DialogFactoryRegistry
import com.jaltetro.huiben.service.ActionServiceProvider
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.route.UserServiceRoute
import actiondata.ActionDataContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SherlockActionAuthenticationCheck : AbsFlowAction() {

    /**
     * Resolved on first use, so the service lookup happens only once a tag 1 or 2 book is checked
     * or a login test is needed.
     */
    private val userService: IUserService by lazy {
        ServiceLocator.getService(UserServiceRoute::class.java).provideUserService()
    }

    //检测鉴权
    private suspend fun checkActionAuthentication(bookBean: AniBookBean): Boolean {
        if (!userService.isLogin()) {
            DialogFactoryRegistry.get()?.createAuthenticationDialog(bookBean)?.show()
            return false
        }

        if (userService.isVip() || bookBean.hasSingleAccess()) {
            return true
        }

        return checkCoupon(bookBean).also { isEnabledPremiumContent ->
            //单本付费
            if (!isEnabledPremiumContent) {
                DialogFactoryRegistry.get()?.createAuthenticationDialog(bookBean)?.show()
            }
        }
    }

    // Suspends until the coupon query reports back; a result state of 1 means the book is unlocked
    private suspend fun checkCoupon(bookBean: AniBookBean): Boolean {
        return suspendCancellableCoroutine { cont ->
            ActionServiceProvider.get()?.queryCoupon(bookBean) { _, resultState ->
                if (cont.isActive) {
                    cont.resume(resultState == 1)
                }
            }
        }
    }

    override suspend fun runStep(dataContext: ActionDataContext): Boolean {
        dataContext.bookBean().apply {
            if (bookTag == 1 || bookTag == 2) {
                return checkActionAuthentication(this)
            } else if (bookTag == 0) {
                return true
            }

            FlowLogger.instance().log("不识别的识字bookTag类型,bookTag:${bookTag}")
        }

        // Reached only for an unrecognised tag, after it has been logged.
        return false
    }
}
