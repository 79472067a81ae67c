package com.jaltetro.huiben.service.book.flow.sherlock

import actiondata.ActionDataContext
import com.jaltetro.huiben.service.book.OpenJoJoBookDelegate
import com.jaltetro.huiben.service.book.flow.normal.AbsFlowAction

/**
 * Plays the animated (JOJO/SHERLOCK) book being read again from its start.
 */
class SherlockActionReStart : AbsFlowAction() {
    override suspend fun runStep(dataContext: ActionDataContext): Boolean {
        OpenJoJoBookDelegate.reOpenBook(dataContext.context, true)
        return true
    }
}
