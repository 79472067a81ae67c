package com.jaltetro.huiben.service.book.flow.ella

import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.player.ReadType
import com.jaltetro.huiben.route.UserServiceRoute

/**
 * The read type the Ella flow reads a book with, as the Ella delegate decides it: in full when the book is free, bought
 * on its own, or the user is a VIP; else as a trial.
 */
object GuideChain {
    fun readTypeOf(bookBean: AniBookBean): ReadType {
        val isVip = ServiceLocator.getRoute(UserServiceRoute::class.java).getUserService().isVip()
        return if (bookBean.isFree || bookBean.hasSingleAccess() || isVip) ReadType.FORMAL_READ else ReadType.TRIAL_READ
    }
}
