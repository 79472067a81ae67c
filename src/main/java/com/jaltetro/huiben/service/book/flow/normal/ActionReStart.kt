/*
 * Restarts an open book. It pauses background music, stops story audio, and rewinds and releases
 * the player before handing the restart to a handler for the book type. Unknown types are only
 * logged, and the step returns true either way, so the chain continues.
 */
package com.jaltetro.huiben.service.book.flow.normal

import actiondata.ActionDataContext
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.service.book.OpenBookHelper
import com.jaltetro.huiben.service.book.flow.ella.ActionEllaRestart
import com.jaltetro.huiben.service.book.flow.sherlock.SherlockActionReStart
import com.jaltetro.huiben.util.BackgroundAudioHelper

class ActionReStart(private val isRelaunch:Boolean) : AbsFlowAction() {
    override suspend fun runStep(dataContext: ActionDataContext): Boolean {
        BackgroundAudioHelper.pauseBgm(); BackgroundAudioHelper.stopStoryAudio()
        OpenBookHelper.apply {
            seekTo(0)
            release()
        }
        // The Ella and Sherlock helpers only have runStep called, so actions linked after them
        // never run and their results are dropped.
        when (dataContext.bean.bookType) {
            AniBookType.ELLA -> {
                ActionEllaRestart(isRelaunch).runStep(dataContext)
            }
            AniBookType.JOJO_PIC -> {
                OpenBookHelper.JoJoPicLauncher.restart(dataContext.context,isRelaunch)
            }
            AniBookType.SHERLOCK, AniBookType.JOJO -> {
                SherlockActionReStart().runStep(dataContext)
            }
            else -> {
                FlowLogger.get().log("ActionReStart fail, bookType is ${dataContext.bean.bookType}")
            }
        }
        return true
    }
}
