/*
 * Looks up the story play record DAO through the database service locator on every call, and
 * yields null if the locator or its database is null.
 */
package com.jaltetro.huiben.story.ui.viewdelegate

import com.jaltetro.huiben.service.DatabaseServiceLocator
import app.db.dao.StoryPlayRecordDao

/**
 * 故事播放记录 Dao 提供者
 */
internal object StoryPlayRecordDaoProvider : () -> StoryPlayRecordDao? {
    override fun invoke(): StoryPlayRecordDao? {
        return DatabaseServiceLocator.locate()?.getAppDatabase()?.getStoryPlayRecordDao()
    }
}
