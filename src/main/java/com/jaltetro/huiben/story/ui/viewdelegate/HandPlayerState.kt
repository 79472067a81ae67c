/*
 * Shows the player-state tip from StoryStrings as a toast, and can be called from any coroutine
 * scope.
 */
package com.jaltetro.huiben.story.ui.viewdelegate

import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.util.ToastUtil
import kotlinx.coroutines.CoroutineScope

/**
 * 弹出播放器状态提示
 */
internal fun CoroutineScope.handPlayerState() {
    ToastUtil.show(
        StoryStrings.playerStateTip
    )
}
