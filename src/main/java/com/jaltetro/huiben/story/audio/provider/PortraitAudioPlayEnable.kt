/*
 * Decides whether a story audio item may play. Non-VIP items pass at once. A logged-out user gets
 * a login task. An account or story VIP passes. Anyone else spends one unlock from the play
 * authentication, which on success marks the matching list item's label. Each failed check hands
 * its follow-up task to the current StoryAudioListener, or stores it as the continue task when no
 * listener is set, so callers set the attachment first or read getContinueTask afterwards.
 */
package com.jaltetro.huiben.story.audio.provider

import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.story.audio.AudioAttachable
import com.jaltetro.huiben.story.audio.StoryAudioListener
import com.jaltetro.huiben.story.task.AuthenticationTaskFactory
import com.jaltetro.huiben.story.task.LoginAuthenticationTask
import com.jaltetro.huiben.story.task.PlayAuthentication

class PortraitAudioPlayEnable(
    private val playAuthentication: PlayAuthentication,
    private val dataProvider: AudioProvider
) {

    private var attachment: StoryAudioListener? = null
    private var continueTask: AudioAttachable? = null
    /**
     * The user service is created on first use and then reused for every later login and VIP
     * check.
     */
    private val userServiceLazy = lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }
    private val taskFactory = AuthenticationTaskFactory()

    private fun createAuthTask() = taskFactory.createTask(playAuthentication)

    /**
     * 派发任务
     * @param task 待分发的任务
     */
    private fun dispatchTask(task: AudioAttachable) {
        // With no listener set, the task replaces any previously stored continue task instead of
        // running.
        if (attachment == null) {
            setContinueTask(task)
        } else {
            task.attach(attachment!!)
        }
    }

    private fun getUserService(): IUserService {
        return userServiceLazy.value
    }

    /**
     * 判断当前是否是VIP用户
     */
    private fun hasVipAccess(): Boolean {
        val isUserVip = getUserService().isVip()
        // Account-level VIP is checked first; story-level VIP from the auth info is the fallback,
        // and is false when the auth info is null.
        if (isUserVip) {
            return true
        }
        val authInfo = playAuthentication.authInfo
        val isBelongVip =
            authInfo != null && authInfo.isStoryVip()

        return isBelongVip
    }

    /**
     * 自动更新VIP图标
     */
    private fun syncLabel(storyAudioBean: IAudioBean) {
        // Walks every item the provider exposes and matches by equals, so each equal item that is
        // not free-in-limited gets label 2.
        dataProvider.forEachAudio { it ->
            if (storyAudioBean == it) {
                if (!it.isFreeInLimited) {
                    it.label = 2 //角标是vip专享
                }
            }
        }
    }

    /**
     * 获取可继续执行的任务
     */
    fun getContinueTask() = continueTask

    /**
     * 校验当前资源是否可播放
     * @return true: 可播放  false: 不可播放
     */
    suspend fun isPlayEnable(storyAudioBean: IAudioBean): Boolean {
        if (!storyAudioBean.isVip) {
            return true
        }
        val authInfo = playAuthentication.authInfo
        // Login is checked before VIP access, so a logged-out user always gets the login task; the
        // unlock count passed is 0 when the auth info is null.
        if (!getUserService().isLogin()) {
            dispatchTask(LoginAuthenticationTask(authInfo?.allUnlockNum ?: 0, storyAudioBean))
            return false
        }
        if (hasVipAccess()) {
            return true
        }
        // With no auth info or no usable unlocks, the factory builds the task from the same play
        // authentication.
        if (authInfo == null || !authInfo.hasValidUnlockNum()) {
            dispatchTask(createAuthTask())
            return false
        }
        // Only a successful unlock updates the label; a refused one leaves labels unchanged and
        // returns false.
        val isConsume = authInfo.requestReduceLockNum(storyAudioBean)
        return if (isConsume) {//本地将VIP图标更新
            syncLabel(storyAudioBean)
            true
        } else {
            false
        }
    }

    fun setAttachment(attachObject: StoryAudioListener?) {
        this.attachment = attachObject
    }

    fun setContinueTask(continueTask: AudioAttachable?) {
        this.continueTask = continueTask
    }
}
