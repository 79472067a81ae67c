/*
 * Records an album play-history row whenever the player moves to an album track. attach registers
 * a listener on the PlayerControllerFeature, which must already be in the context. onStop removes
 * that listener and cancels the coroutine scope. Each change to a StoryAlbumAudioBean launches an
 * insert on the IO dispatcher.
 */
package com.jaltetro.huiben.story.audio.feature

import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.entity.StoryAlbumAudioBean
import com.jaltetro.huiben.entity.StoryPlayRecord
import com.jaltetro.huiben.service.ServiceLocator
import app.db.dao.StoryPlayRecordDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 专辑历史记录功能
 * 切换到专辑音频时保存播放历史到数据库
 */
class AlbumHistoryFeature : AudioFeature {
    
    /**
     * Null when the database holder is unavailable, in which case inserts are skipped.
     */
    private val recordDao: StoryPlayRecordDao? by lazy {
        ServiceLocator.getDatabaseHolder()?.getAppDatabase()?.getStoryPlayRecordDao()
    }

    private var context: FeatureContext? = null
    
    private var scope: CoroutineScope = MainScope()

    private val historyListener = object : PlayerListenerAdapter() {
        override fun onItemChanged(oldItemBean: IAudioBean?, newItemBean: IAudioBean) {
            // 仅处理专辑音频
            if (newItemBean is StoryAlbumAudioBean) {
                // 立即保存一次历史记录
                saveHistory(newItemBean)
            }
        }
    }

    /**
     * 保存历史记录到数据库
     */
    private fun saveHistory(newItemBean: StoryAlbumAudioBean) {
        // onStop cancels the scope, so a fresh one is created here to let saving continue after
        // the feature is attached again.
        if (!scope.isActive) {
            scope = MainScope()
        }
        scope.launch(Dispatchers.IO) {
            // The row is stamped with the wall-clock time in milliseconds at which the insert
            // runs.
            recordDao?.insert(StoryPlayRecord(newItemBean.albumId, newItemBean.albumName,newItemBean.mAudioId,newItemBean.mTitle,newItemBean.mAlbumPath, System.currentTimeMillis()))
        }
    }

    
    override fun attach(context: FeatureContext) {
        this.context = context

        // 监听播放条目变化
        context.getFeature(PlayerControllerFeature::class.java)?.let { controller ->
            controller.addListener(historyListener)
        }

    }
    
    override fun onStop() {
        // 移除监听器
        context?.let { ctx ->
            ctx.getFeature(PlayerControllerFeature::class.java)?.let { controller ->
                controller.removeListener(historyListener)
            }
        }
        // 取消协程
        scope.cancel()
    }
}
