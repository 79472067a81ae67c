/*
 * Holds the user's unlock quota and paid status, and spends one unlock through the server.
 * requestReduceLockNum runs the unlock call on the IO dispatcher. Only after the server confirms
 * does it lower the local count, relabel the audio and post a label-change event. setStoryVipTag
 * sets audioPrivilege to 1, which makes isStoryVip return true.
 */
package com.jaltetro.huiben.story.net.bean

import app.api.story.StoryApi
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.NetResponse
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2
import event.AudioEvent

data class AuthenticationInfo(
    val allUnlockNum: Int,

    //=1代表付费用户
    private var audioPrivilege:Int,

    var validUnlockNum: Int,

    val taskCompletionStatus: TaskCompletionStatus
) : Serializable {

    private fun reduceLockNum() {
        // Floors at zero, so a confirmed unlock with no count left keeps 0.
        if (validUnlockNum > 0) validUnlockNum--
    }

    fun hasValidUnlockNum() = validUnlockNum > 0

    fun isStoryVip() = (audioPrivilege == 1)

    /**
     * 该方法会向服务端发起减一请求
     */
    suspend fun requestReduceLockNum(storyAudioBean: IAudioBean): Boolean {
        // Skips the network only when no unlocks remain and the audio is not vip; for example, a
        // count of 0 with isVip true still sends the request.
        if (!hasValidUnlockNum() && !storyAudioBean.isVip) return false
        val result: NetResponse<Boolean>? = withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    NetManager.net()
                        .create(StoryApi::class.java)
                        .unlockLimitFreeStory(StoryLockBody(storyAudioBean.audioId ?: ""))
                }
            } catch (e: Exception) {
                Logger2.e(e)
                withContext(Dispatchers.Main) {
                    null
                }
            }
        }
        return if (result ?.isSuccess == true && true==result.data) {
            reduceLockNum()
            storyAudioBean.label = 2
            EventBus.getDefault().post(
                AudioEvent(
                    "ACTION_AUDIO_ITEM_LABEL_CHANGE",
                    storyAudioBean
                )
            )
            true
        } else {
            Logger2.i("result empty is ${result == null},isSuccess=${result?.isSuccess},result.data=${result?.data}")
            false
        }
    }

    fun setStoryVipTag() {
        audioPrivilege = 1
    }
}
