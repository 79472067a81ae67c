/*
 * Extends the base provider with a main-thread coroutine scope that loads the play list and
 * listens for login and logout events. init starts collecting user events once, recreating the
 * scope if releaseResources cancelled it. Each login or logout event reloads the list through the
 * subclass's loadPlayList. releaseResources cancels the scope and clears initialized, so needsInit
 * reports true again and init must run to resume listening. The PortraitAudioPlayEnable from
 * getPlayEnable receives the attached view and decides whether a bean may play.
 */
package com.jaltetro.huiben.story.audio.provider

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.story.R
import com.jaltetro.huiben.story.audio.StoryAudioListener
import com.jaltetro.huiben.story.task.AudioAttachment
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.event.UserStateEvent as UserEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger2

abstract class AbsStoryPortraitDataProvider : AbsStoryDataProvider() {
    /**
     * Resolved through UserServiceInitializer on the first read of userService.
     */
    private val userServiceLazy = lazy(UserServiceInitializer)
    private var scope = MainScope()
    private var initialized = false


    private val userService: IUserService by userServiceLazy

    abstract suspend fun loadPlayList(eventFrom: Int)

    abstract fun getPlayEnable(): PortraitAudioPlayEnable
    private fun onUserStateEvent(event: UserEvent) {
        // Other user states are ignored; logout reloads with eventFrom 3 and login with 2.
        if (event.state == UserState.EVENT_LOGIN_SUCCESS || event.state == UserState.EVENT_LOGINOUT_SUCCESS) {
            val from = when (event.state) {
                UserState.EVENT_LOGINOUT_SUCCESS -> 3
                UserState.EVENT_LOGIN_SUCCESS -> 2
                //理论不会进入这里
                else -> 1

            }
            refreshPlayList(eventFrom = from)
        }

    }

    override fun attach(attachObject: AudioAttachment) {
        // Hands the attachment to a pending continue task, if any, then clears that task so it is
        // not attached again.
        getPlayEnable().getContinueTask()?.attach(attachObject)
        getPlayEnable().setContinueTask(null)
    }

    override fun refreshPlayList(eventFrom: Int) {
        // A scope cancelled by releaseResources is replaced, so a refresh still runs.
        if (!scope.isActive) {
            scope = MainScope()
        }
        scope.launch { loadPlayList(eventFrom) }
    }


    /**
     * 释放资源
     */

    override fun release() {
        super.release()
        getPlayEnable().setAttachment(null)
    }

    override fun reset() {
        // The error toast appears only while the attached view is at least started; otherwise the
        // error is only logged.
        if (getAttachedView()?.context?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
            ToastUtil.showToast(R.string.play_play_error)
        } else {
            Logger2.e("attachObject is null or lifecycle is not started,it wii not show toast")
        }
    }

    override fun attachPlayer(attachObject: StoryAudioListener?) {
        super.attachPlayer(attachObject)
        getPlayEnable().setAttachment(attachObject)
    }

    @CallSuper
    override fun releaseResources() {
        scope.cancel()
        initialized = false
    }

    override suspend fun checkPlayable(audioBean: IAudioBean): Boolean {
        return getPlayEnable().isPlayEnable(audioBean)
    }

    open fun needsInit(): Boolean {
        return !initialized
    }

    open fun init() {
        // This guard stops a second collector from starting while the first one is still active.
        if (initialized && scope.isActive) return
        if (!scope.isActive) {
            scope = MainScope()
        }
        initialized = true
        scope.launch {
            userService.observeUserEvent().collectLatest { event ->
                onUserStateEvent(event)
            }
        }
    }


}
