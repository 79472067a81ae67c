/*
 * Records the time of the first entry made during the 21:00–23:59 window, at most once per
 * calendar day, and keeps it under a fixed key in AniBookUserStorage.
 */
package com.jaltetro.huiben.story.utils

import androidx.lifecycle.LifecycleCoroutineScope
import com.jaltetro.huiben.kv.AniBookUserStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

object EnterNightTimeUtils {

    /**
     * 晚上21点后一天内第一次进入 记录时间
     */
    fun updateEnterNightTime(lifecycleScope: LifecycleCoroutineScope) {
        lifecycleScope.launch {
            val now = DateTime.now()
            val hour = now.hourOfDay
            // hourOfDay runs from 0 to 23, so entries made before 21:00 return early and store
            // nothing.
            if (hour !in 21..23) return@launch

            val cacheTime = withContext(Dispatchers.IO){
                AniBookUserStorage.getLong("KV_CACHE_STORY_NIGHT_ENTER_TIME", -1L)
            }
            val today = now.toLocalDate()
            // A value of -1 means no time has been stored yet. Comparing local dates lets a
            // timestamp from an earlier day be overwritten by today's.
            val cacheDay = if (cacheTime < 0) null else DateTime(cacheTime).toLocalDate()
            if (cacheDay == null || today != cacheDay) {
               // 今天第一次进入
                withContext(Dispatchers.IO){
                    AniBookUserStorage.putLong("KV_CACHE_STORY_NIGHT_ENTER_TIME", System.currentTimeMillis())
                }

            }

        }
    }

}
