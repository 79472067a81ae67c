/*
 * Chooses the playback authentication task from the cached authentication info.
 */
package com.jaltetro.huiben.story.task

import com.jaltetro.huiben.story.audio.AuthenticationTask
import com.jaltetro.huiben.story.audio.provider.AudioProvider

class PlayAuthenticationTaskCheck {

    /**
     * 处理播放鉴权
     */
    suspend fun check(dataProvider: AudioProvider): AuthenticationTask {
        val authenticationInfo = PlayAuthenticationCache.getAuthenticationInfo()
        val isAddQw = authenticationInfo?.isAddQw
        // Only a free album whose isAddQw is exactly false gets the unlock task. A null info or a
        // null flag falls through to the VIP task.
        return when (dataProvider.isFreeAlbum() && isAddQw == false) {
            true -> QWUnLockFreeAlbumTask()
            else -> VIPAuthenticationTask()
        }
    }
}
