package com.jaltetro.huiben.anibook.jojo.pic

import android.content.Context
import android.content.ContextWrapper
import com.blankj.utilcode.util.ScreenUtils

object ScreenUtils {

    /**
     * 获取 Context 对应的 Activity（如果有）
     */
    private fun findActivity(context: Context?): android.app.Activity? {
        var ctx = context
        // Unwraps ContextWrapper layers until an Activity appears. Any other context gives null.
        while (true) {
            when (ctx) {
                is android.app.Activity -> return ctx
                is ContextWrapper -> ctx = ctx.baseContext
                else -> return null
            }
        }
    }

    /**
     * 获取屏幕宽度（像素）
     */
    fun getScreenWidth(context: Context?): Int {
        val activity = findActivity(context)

        // 如果能拿到 Activity，优先用 decorView 的宽度
        val activityWidth = activity
            ?.window
            ?.decorView
            ?.width

        return when {
            // The decor view width is 0 before layout, so a width of 0 or no Activity falls back
            // to ScreenUtils.getAppScreenWidth().
            activityWidth != null && activityWidth > 0 -> activityWidth
            else -> ScreenUtils.getAppScreenWidth()
        }
    }


    private val primaryIndexes = mutableListOf(1, 7, 9, 12)
    private val secondaryIndexes = mutableListOf(0, 6, 8, 11)

}
