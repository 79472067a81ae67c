/*
 * Saves the time of the user's first entry each calendar day between 21:00 and 23:59. The value is
 * stored as epoch milliseconds under one storage key. Storage reads and writes run on the IO
 * dispatcher, inside a coroutine launched on the caller's scope.
 */
package com.jaltetro.huiben.story.utils

import com.jaltetro.huiben.kv.AniBookUserStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

object StoryGuildTimeUtils {
    /**
     * 记录每天21点到24点之间首次进入的时间
     */
    fun updateGuildFinishTime(lifecycleScope: CoroutineScope) {
        lifecycleScope.launch {
            val now = DateTime.now()
            val hourOfDay = now.hourOfDay
            //在21点到23点内
            if (hourOfDay in 21..23) {
                val key = "KV_CACHE_STORY_NIGHT_ENTER_TIME"
                val lastTime = withContext(Dispatchers.IO) {
                    AniBookUserStorage.getLong(key, -1)
                }
                // The default of -1 means nothing has been saved yet, so lastDay becomes null and
                // the write below follows.
                val lastDay = if (lastTime < 0) null else {
                    DateTime(lastTime).toLocalDate()
                }

                // An entry at 22:30 is skipped if the stored time is already today at 21:10.
                if (lastDay == null || now.toLocalDate() != lastDay) {//当天第一次进入故事
                    withContext(Dispatchers.IO) {
                        AniBookUserStorage.putLong(key, System.currentTimeMillis())
                    }
                }
            }
        }
    }
}
