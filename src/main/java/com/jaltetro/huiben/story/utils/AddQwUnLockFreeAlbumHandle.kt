/*
 * Reports an add-task completion of type ANDROID_ADD_QW to the server for a logged-in user and, if
 * the server confirms it, resumes story audio that is not already playing. unlock starts the work
 * on a main-thread coroutine, reportUnLock runs the network call on the IO dispatcher, and
 * playAudioPrompt runs only after a confirmed report. The shared unlockJob lets each new unlock
 * call cancel the previous request.
 */
package com.jaltetro.huiben.story.utils

import api.StoryTaskApi
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.story.audio.StoryAudioPlayer
import com.jaltetro.huiben.story.audio.TaskType
import com.jaltetro.huiben.story.net.bean.StoryTaskReportBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

object AddQwUnLockFreeAlbumHandle {
    //请求解锁
    private var unlockJob: Job? = null

    fun unlock() {
        if (!ServiceLocator.getService(UserServiceRoute::class.java).userInfo().isLogin()) {
            Logger.i("reportUnLock,User is not logged in")
            return
        }
        // Cancelling before relaunching keeps at most one report in flight, so rapid repeated
        // calls resolve only the latest one.
        unlockJob?.cancel()
        unlockJob = MainScope().launch {
            if (reportUnLock()) {
                playAudioPrompt()
            } else {
                Logger.e("reportUnLock failed")
            }
            // Clearing the reference after completion keeps a later cancel from acting on a
            // finished job.
            unlockJob = null
        }
    }

    private suspend fun reportUnLock(): Boolean = withContext(Dispatchers.IO) {
        try {
            supervisorScope {
                val param = StoryTaskReportBody(TaskType.ANDROID_ADD_QW.value)
                val ret = NetManager.netToken()
                    .createApi(StoryTaskApi::class.java)
                    .reportTask(param)
                // Both conditions must hold: isSuccess true with data 0 yields false, and no audio
                // is resumed.
                ret.isSuccess && ret.data == 1
            }
        } catch (e: Exception) {
            Logger.exception(e)
            // Any exception from the request or API creation is mapped to false here.
            withContext(Dispatchers.Main) {
                Logger.i("reportUnLock err: $e")
                false
            }
        }
    }

    private fun playAudioPrompt() {
        // Login is checked again because it may have changed while the request was running.
        if (!ServiceLocator.getService(UserServiceRoute::class.java).userInfo().isLogin()) {
            Logger.i("unLockFreeAlbum,User is not logged in")
            return
        }
        //音频等待继续播放
        if (!StoryAudioPlayer.isPlaying()) {
            StoryAudioPlayer.resume(null)
        }
    }
}
