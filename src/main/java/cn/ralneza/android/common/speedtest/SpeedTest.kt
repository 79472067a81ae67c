/*
 * Defines the public speed-test API. test blocks the calling thread until a range download ends
 * and returns its result, testAsync hands the outcome to a callback, and stopTask cancels by task
 * id. Defaults fetch 1 MiB from the start using Retrofit's default client.
 */
package cn.ralneza.android.common.speedtest

import cn.ralneza.android.common.speedtest.bean.SpeedTestResult
import cn.ralneza.android.common.speedtest.bean.SpeedTestTask
import cn.ralneza.android.common.speedtest.callback.SpeedTestCallBack

import okhttp3.OkHttpClient

interface SpeedTest{
    fun test(
        speedTestTask: SpeedTestTask,
        startPercentage: Int = 0,
        rangeBytes: Long = DEFAULT_TEST_LENGTH.toLong(),
        okHttpClient: OkHttpClient? = null
    ):SpeedTestResult

    fun testAsync(
        speedTestTask: SpeedTestTask,
        callback: SpeedTestCallBack,
        startPercentage: Int = 0,
        rangeBytes: Long = DEFAULT_TEST_LENGTH.toLong(),
        okHttpClient: OkHttpClient? = null
    )

    companion object {
        private const val DEFAULT_TEST_LENGTH=1024*1024L//1MB

        fun get():SpeedTest{
            return SpeedTestImpl
        }
    }
    fun stopTask(taskId:String)
}
