/*
 * Base of a chain of actions: each action runs its step, then passes the same ActionDataContext to
 * the linked next action unless the step returned false.
 */
package com.jaltetro.huiben.service.book.flow.normal

import actiondata.ActionDataContext
import logging.Logger2 as Logger

abstract class AbsFlowAction {
    private var nextAction: AbsFlowAction? = null

    /**
     * Returns the argument, so a.linkNext(b).linkNext(c) builds a to b to c. Calling it again on
     * the same action replaces the old next action.
     */
    fun linkNext(flowAction: AbsFlowAction): AbsFlowAction{
        return flowAction.also {
            nextAction = flowAction
        }
    }

    open suspend fun execute(dataContext: ActionDataContext) {
        val canContinue = runStep(dataContext)
        if(!canContinue){
            Logger.e("flowAction name:${this.javaClass.simpleName} cancel continue execute")
            return
        }
        nextAction?.execute(dataContext)?:Logger.e("last end flowAction execute finish")
    }

    /**
     * return false ->cancel continue chain
     */
    abstract suspend fun runStep(dataContext: ActionDataContext):Boolean
}
