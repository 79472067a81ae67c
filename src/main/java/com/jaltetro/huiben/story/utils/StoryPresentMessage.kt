/*
 * Shows the present-audio dialog to a logged-in, non-VIP user at most once per calendar day, and
 * only while the daily free-audio switch is on. The last show time is kept in KvCache under one
 * key. showPresentDialog writes it before opening the dialog, and the next call compares it with
 * today to decide whether to show again.
 */
package com.jaltetro.huiben.story.utils

import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.kv.KvCache
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.story.dialog.HomePresentAudioMessageDialog
import com.jaltetro.huiben.story.task.PlayAuthenticationCache
import com.jaltetro.huiben.story.task.StoryAdFetch
import logging.Logger2 as Logger
import org.joda.time.DateTime
import org.joda.time.Days

object StoryPresentMessage {
    suspend fun onStoryPresentAudioLoginAndShowNotify(formNotifyActivityName: String) {
        //非开关打开状态
        if (!StoryAdFetch.isDayTenFreeAudioSwitchOn()) {
            return
        }
        //用户未登录
        if (!ServiceLocator.getService(UserServiceRoute::class.java).userInfo().isLogin()) {
            Logger.i("The user is not logged in and will not be judged to display the present message dialog")
            return
        }
        //用户是vip
        if (PlayAuthenticationCache.isVip2()) {
            Logger.e("user is vip,not show present message dialog")
            return
        }
        try {
            val kvLastTime = KvCache.getLong(
                "KV_CACHE_STORY_LOGIN_PRESENT_AUDIO_TIME",
                -1
            )
            // A missing key returns the default -1, so a user who has never seen the dialog gets
            // it at once.
            if (kvLastTime <= 0) {
                showPresentDialog(formNotifyActivityName)
            } else {
                // Both times are cut to the start of the day, so calendar days count rather than
                // 24-hour spans: shown at 23:50 and checked at 00:10 the next day gives 1, so the
                // dialog shows again.
                val days = Days.daysBetween(
                    DateTime(kvLastTime).withTimeAtStartOfDay(),
                    DateTime.now().withTimeAtStartOfDay()
                ).days
                //间隔超过一天
                if (days >= 1) {
                    showPresentDialog(formNotifyActivityName)
                }
            }
        } catch (e: Throwable) {
            Logger.exception(e)
        }
    }

    private fun showPresentDialog(formNotifyActivityName: String) {
        // The timestamp is saved before showing, so it counts for today even if the dialog then
        // fails to appear.
        KvCache.putLong(
            "KV_CACHE_STORY_LOGIN_PRESENT_AUDIO_TIME",
            System.currentTimeMillis()
        )
        HomePresentAudioMessageDialog.FACTORY.newInstance(formNotifyActivityName)
            .show()
    }
}
