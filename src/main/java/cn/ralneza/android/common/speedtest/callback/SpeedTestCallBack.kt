/*
 * Receives how a speed test ended: a result, a cancellation, or a failure with its throwable.
 */
package cn.ralneza.android.common.speedtest.callback

import cn.ralneza.android.common.speedtest.bean.SpeedTestResult

interface SpeedTestCallBack {
    fun onResult(speedTestResult: SpeedTestResult)
    fun onCancel()
    fun onFail(throwable: Throwable)
}
