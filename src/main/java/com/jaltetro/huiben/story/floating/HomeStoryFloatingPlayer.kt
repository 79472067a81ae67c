/*
 * Home-page variant that, after each refresh, loads the last play record off the main thread and
 * shows that album's cover.
 */
package com.jaltetro.huiben.story.floating

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 首页：最后播放的播放记录的绘本播放悬浮
 */
class HomeStoryFloatingPlayer(
    private val storyFloatView: View
) : AbsStoryFloatingPlayer(storyFloatView) {
    override fun getView(): View {
        return storyFloatView
    }

    override fun onRefreshFloatView() {
        activity?.lifecycleScope?.launch {
            val record = withContext(Dispatchers.IO) {
                storyPlayRecordDao?.getLastPlayRecord()
            }
            // With no saved record, the badge keeps whatever state updateFloatView gave it.
            if (record != null) {
                storyFloatingView.show()
                storyFloatingView.setInfo(record.albumPath)
            }
        }
    }
}
