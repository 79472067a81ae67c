/*
 * Wraps a click listener so the wrapped action runs at most once per 600 ms, while every tap is
 * still reported to the SensorsData helper.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.click

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 限制两次点击间隔的点击监听
 */
class OnSingleClickListener(private val onClickListener: View.OnClickListener) : View.OnClickListener {
    companion object {
        // 两次点击按钮之间的点击间隔不能少于600毫秒
        private const val DELAY_MILLIS: Long = 600
    }

    /**
     * Starts at 0, so the first click always passes. The window belongs to each wrapper instance,
     * not to the whole app.
     */
    private var previousClickTimeMillis: Long = 0

    constructor(listener: (v: View) -> Unit) : this(onClickListener = View.OnClickListener { view ->
        listener(view)
    })

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        val currentClickTimeMillis = System.currentTimeMillis()

        // For example, taps at 1000 ms and 1500 ms: the second fails (1500 < 1600) and does not
        // move the window, so a tap at 1600 passes.
        if (currentClickTimeMillis >= previousClickTimeMillis + DELAY_MILLIS) {
            previousClickTimeMillis = currentClickTimeMillis
            // 执行点击函数
            onClickListener.onClick(v)
        }

        // 埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
