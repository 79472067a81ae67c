package com.jaltetro.huiben.service.book.flow.ella

import actiondata.ActionDataContext
import com.jaltetro.huiben.service.book.OpenQuanoZoDelegate
import com.jaltetro.huiben.service.book.flow.normal.AbsFlowAction

/**
 * Reads the Ella book again: in place ([isRelaunch] false) or from the start once the reader has
 * closed (OpenQuanoZoDelegate.reOpenBook).
 */
class ActionEllaRestart(private val isRelaunch: Boolean) : AbsFlowAction() {
    override suspend fun runStep(dataContext: ActionDataContext): Boolean {
        OpenQuanoZoDelegate.reOpenBook(dataContext.context, isRelaunch)
        return true
    }
}
