/*
 * Builds the reading-badge list shown to the user. refreshReadBadgeList fetches completed reading
 * medals on the IO dispatcher, builds a locked placeholder for each fixed threshold, and marks the
 * ones that match a completed record. It then emits the result to badgeFlow. The map from
 * createLockedBadgeMap is changed in place by buildCompletedBadges and then read back in
 * unlockValues order. A failed or throwing request gives null, so every badge in the emitted list
 * stays locked.
 */
package com.jaltetro.huiben.user.badge

import api.MedalApi
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.AchievementBean
import com.jaltetro.huiben.bean.AchievementStatus
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.user.BadgeIconRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.Logger2 as Logger
import org.joda.time.DateTime

class ReadBadgeListViewModel : BaseModule() {
    /**
     * 徽章信息
     */
    private val badgeFlow = MutableSharedFlow<List<AchievementBean>>(replay = 1)

    /**
     * 放入已解锁的成就列表
     */
    private fun buildCompletedBadges(
        completedReadBadgeList: List<AchievementBean>?,
        originalAchievementMap: Map<Int?, AchievementBean>
    ): MutableList<AchievementBean> {

        // badgeItem is the bean stored in the map, so the changes below update the map entry
        // directly. A record whose unlockValue is null or not one of the thresholds finds no entry
        // and is ignored.
        completedReadBadgeList?.forEach { item ->
            val badgeItem = originalAchievementMap[item.unlockValue]

            if (badgeItem != null) {
                val completedStatus = AchievementStatus("COMPLETED")

                // 转换成实际的Drawable类型
                badgeItem.showReadBadgeIconDrawableId = getCompletedBadgeIconId(item.unlockValue)

                try {
                    // If achievementTime cannot be turned into a DateTime, only the date is left
                    // unset. The badge is still marked completed below.
                    val durationTime = DateTime(item.achievementTime)
                    val dateYear = durationTime.year
                    val dateMonth = durationTime.monthOfYear
                    val dateDay = durationTime.dayOfMonth

                    // Month and day are not zero-padded, so year Y, month 3 and day 9 read as
                    // "Y/3/9".
                    badgeItem.showDateFormatTime = "$dateYear/$dateMonth/$dateDay"

                } catch (e: Throwable) {
                    Logger.logMessage("日期转换异常,e:$e")
                }

                badgeItem.finishStatus = completedStatus
            }
        }

        val sequenceArray = mutableListOf<AchievementBean>()
        // Output order follows unlockValues, not the server's order. A repeated record only
        // rewrites the same bean, so it never duplicates a badge.
        for (item in unlockValues) {
            originalAchievementMap[item]?.let {
                sequenceArray.add(it)
            }
        }

        return sequenceArray;
    }

    private fun getCompletedBadgeIconId(
        unlockValue: Int?
    ): Int? {
        if (unlockValue == null) {
            return null
        }
        // Only the seven thresholds in unlockValues have icons. Any other value gets null.
        return when (unlockValue) {
            1 -> {
                BadgeIconRes.completedBadge1
            }

            10 -> {
                BadgeIconRes.completedBadge10
            }

            30 -> {
                BadgeIconRes.completedBadge30
            }

            50 -> {
                BadgeIconRes.completedBadge50
            }

            100 -> {
                BadgeIconRes.completedBadge100
            }

            300 -> {
                BadgeIconRes.completedBadge300
            }

            500 -> {
                BadgeIconRes.completedBadge500
            }

            else -> null
        }
    }


    private fun getLockedBadgeIconId(
        unlockValue: Int?
    ): Int? {
        if (unlockValue == null) {
            return null
        }
        // Same thresholds as getCompletedBadgeIconId, but mapped to the locked icons.
        return when (unlockValue) {
            1 -> {
                BadgeIconRes.lockedBadge1
            }

            10 -> {
                BadgeIconRes.lockedBadge10
            }

            30 -> {
                BadgeIconRes.lockedBadge30
            }

            50 -> {
                BadgeIconRes.lockedBadge50
            }

            100 -> {
                BadgeIconRes.lockedBadge100
            }

            300 -> {
                BadgeIconRes.lockedBadge300
            }

            500 -> {
                BadgeIconRes.lockedBadge500
            }

            else -> null
        }
    }

    /**
     * These seven values set the badge count and display order. Keep them in step with both icon
     * lookups.
     */
    private val unlockValues = arrayListOf(
        1, 10, 30, 50, 100, 300, 500
    )

    /**
     * 创建没有成就数据的Map结构
     */
    private fun createLockedBadgeMap(): MutableMap<Int?, AchievementBean> {
        // LinkedHashMap keeps insertion order. The nullable key type lets records with a null
        // unlockValue be looked up without a check.
        val badgeMap = LinkedHashMap<Int?, AchievementBean>()
        for (item in unlockValues) {
            val notCompletedStatus =
                AchievementStatus("NOT_COMPLETED")

            val bean = AchievementBean(
                unlockValue = item,
                finishStatus = notCompletedStatus
            )

            bean.showReadBadgeIconDrawableId = getLockedBadgeIconId(bean.unlockValue)

            badgeMap[item] = bean
        }
        return badgeMap
    }

    fun getBadgeFlow(): MutableSharedFlow<List<AchievementBean>> = badgeFlow

    suspend fun refreshReadBadgeList() {
        val completedReadBadgeList = requestCompletedReadBadgeList()
        // A fresh map on each refresh keeps completed state from a previous call from carrying
        // over.
        val originalAchievementMap = createLockedBadgeMap()
        val showReadBadgeList =
            buildCompletedBadges(completedReadBadgeList, originalAchievementMap)
        getBadgeFlow().emit(showReadBadgeList)
    }

    suspend fun requestCompletedReadBadgeList(): List<AchievementBean>? =
        withContext(Dispatchers.IO) {
            try {
                coroutineScope {
                    val data =
                        NetManager.getInstance().createService(MedalApi::class.java)
                            .getAchievementPage(
                                1, 20, "COMPLETED",
                                "Reading_Medal",
                                "Medal"
                            )
                    // An unsuccessful response returns null, which is handled the same as having
                    // no completed badges.
                    if (!data.isSuccess) return@coroutineScope null
                    data.data?.records
                }
            } catch (e: Exception) {
                Logger.logException(e)
                // The exception is logged, then reported on the Main dispatcher. Null is returned
                // so the refresh still emits an all-locked list.
                withContext(Dispatchers.Main) {
                    Logger.notifyException(e)
                    null
                }
            }
        }
}
