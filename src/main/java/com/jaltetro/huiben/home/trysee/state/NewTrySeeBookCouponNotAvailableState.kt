/*
 * Shows how long until a coupon becomes valid by hiding the primary view and showing a disabled
 * countdown view. bindData computes the remaining milliseconds and renders them once. It then
 * launches a lifecycle-scoped loop that re-renders each second until onUnbind cancels it.
 */
package com.jaltetro.huiben.home.trysee.state

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.coroutineScope
import com.jaltetro.huiben.bean.CouponBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import res.StringRes2
import kotlin.math.max

class NewTrySeeBookCouponNotAvailableState(private val couponBean: CouponBean) : BaseTrySeeState() {

    companion object

    private var countdownJob: Job? = null


    /**
     * Hours do not wrap at 24, so 90061000 ms gives 25:01:01.
     */
    private fun formatTime(time: Long): String {
        val h = time / (60 * 60 * 1000)
        val m = time % (60 * 60 * 1000) / (60 * 1000)
        val s = time % (60 * 1000) / 1000
        return String.format("%02d:%02d:%02d", h, m, s)
    }

    private fun startCountdown(diffTime: Long) {
        // Cancelling the earlier loop keeps two loops from writing the same view.
        countdownJob?.cancel()
        var totalMills = diffTime
        // 每秒刷新一次倒计时文案
        countdownJob = lifecycle?.coroutineScope?.launch {
            // Starting from 2500 ms, this shows 00:00:01, then 00:00:00, and stops at 500.
            while (totalMills > 1000) {
                delay(1000)
                totalMills -= 1000
                showCountdownText(totalMills)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showCountdownText(time: Long) {
        holder?.countdownView?.text =
            "${holder?.context?.getString(StringRes2.countdownPrefix) ?: ""} ${formatTime(time)}后生效"
    }

    override fun onUnbind() {
        countdownJob?.cancel()
        countdownJob = null
    }

    override fun bindData() {
        holder?.primaryView?.visibility = View.GONE
        holder?.countdownView?.visibility = View.VISIBLE
        holder?.countdownView?.isEnabled = false
        // The timestamp is treated as seconds, and a time already passed clamps to 0, so the loop
        // never starts.
        val diffTime = max(couponBean.userCouponValidTimeStamp * 1000L - System.currentTimeMillis(), 0L)
        showCountdownText(diffTime)
        startCountdown(diffTime)
    }
}
