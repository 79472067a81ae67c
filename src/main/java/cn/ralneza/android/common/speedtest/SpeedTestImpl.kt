/*
 * Measures download throughput by fetching a byte range of a URL and timing how long reading it
 * takes. test first sends a HEAD request to size the range, then issues a streaming Retrofit GET,
 * drains the body and returns a SpeedTestResult. testAsync runs test on Dispatchers.IO and reports
 * through a registered callback on Dispatchers.Main. taskMap and callBackMap, both keyed by
 * taskId, are shared so stopTask can cancel an in-flight call and fire onCancel.
 */
package cn.ralneza.android.common.speedtest

import android.util.Log

import cn.ralneza.android.common.speedtest.bean.SpeedTestResult
import cn.ralneza.android.common.speedtest.bean.SpeedTestTask
import cn.ralneza.android.common.speedtest.callback.SpeedTestCallBack

import java.io.IOException
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

internal object SpeedTestImpl: SpeedTest{

    private const val BUFFER=1024

    /**
     * Holds the in-flight call per taskId, added in request and removed when test finishes;
     * stopTask reads it to cancel.
     */
    private val taskMap= ConcurrentHashMap<String,Call<ResponseBody>>()
    /**
     * Filled by testAsync; each on* helper looks a callback up and then removes it, so once one
     * outcome is delivered, a later one for the same taskId finds nothing.
     */
    private val callBackMap= ConcurrentHashMap<String, SpeedTestCallBack>()


    override fun test(
        speedTestTask: SpeedTestTask,
        startPercentage: Int,
        rangeBytes: Long,
        okHttpClient: OkHttpClient?
    ): SpeedTestResult {
        // The HEAD request in processRange runs before startTime is taken, so its time is not
        // counted in downCastTime.
        val range=processRange(speedTestTask.testUrl, startPercentage, rangeBytes)
        Log.d("SpeedTest","request start ${speedTestTask.taskId}")
        val startTime=System.currentTimeMillis()
        var call: Call<ResponseBody>? = null
        try {
            call=request(okHttpClient, speedTestTask,range)
            val response=call.execute()
            Log.d("SpeedTest","request end  ${speedTestTask.taskId}")
            // A non-2xx status or a missing body yields a failure result with zero size and time,
            // though getIp still does a DNS lookup for serviceIp.
            return if (response.isSuccessful && response.body() != null) {
                processResponse(startTime, speedTestTask.testUrl, response)
            } else {

                return SpeedTestResult(
                    serviceUrl = speedTestTask.testUrl,
                    downloadSize = 0L,
                    downCastTime = 0L,
                    serviceIp = getIp(speedTestTask.testUrl),
                    isSuccess = false,
                )
            }
        }catch (e: IOException){
            // Covers network errors from execute, including the IOException raised when stopTask
            // cancels the call.
            return SpeedTestResult(
                serviceUrl = speedTestTask.testUrl,
                downloadSize = 0L,
                downCastTime = 0L,
                serviceIp = getIp(speedTestTask.testUrl),
                isSuccess = false,
            )
        }finally {
            // The two-argument remove drops the entry only if it still maps to this call, so a
            // newer call stored under the same taskId is kept.
            if (call != null) taskMap.remove(speedTestTask.taskId, call)
        }

    }

    override fun testAsync(
        speedTestTask: SpeedTestTask,
        callback: SpeedTestCallBack,
        startPercentage: Int,
        rangeBytes: Long,
        okHttpClient: OkHttpClient?
    ) {
        // Registered before launching so a stopTask issued right away can still find and notify
        // this callback.
        callBackMap.put(speedTestTask.taskId,callback)
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val speedTestResult=test(
                    speedTestTask = speedTestTask,
                    startPercentage = startPercentage,
                    rangeBytes = rangeBytes,
                    okHttpClient = okHttpClient
                )
                withContext(Dispatchers.Main){
                    onResult(speedTestTask.taskId,speedTestResult)
                }
            }catch (e:Throwable){
                withContext(Dispatchers.Main){
                   onFail(speedTestTask.taskId,e)
                }
            }
        }
    }

    private fun generateRange(startRange: Long, rangeBytes: Long): String {
        // The second argument is treated as exclusive: generateRange(0, 1048576) gives
        // bytes=0-1048575, exactly 1 MiB.
        return "bytes=$startRange-${rangeBytes-1}"
    }
    private fun getIp(serviceUrl: String): String {
        return try {
            val uri = URL(serviceUrl)
            // Resolves every address of the host and joins them with commas; an empty list makes
            // reduce throw, which, like a bad URL or failed lookup, ends in an empty string.
            val ipList = Dns.SYSTEM.lookup(uri.host).map { it.hostAddress }
            ipList.reduce { acc, s -> "$acc,$s" } ?: ""
        }catch (e:Throwable){
            ""
        }
    }

    /**
     * Runs on the thread calling stopTask, not on Dispatchers.Main like the other outcomes.
     */
    private fun onCancel(taskId: String){
        val callBack= callBackMap[taskId]
        callBack?.onCancel()
        callBackMap.remove(taskId)
    }
    private fun onFail(taskId: String,throwable: Throwable){
        val callBack= callBackMap[taskId]
        callBack?.onFail(throwable)
        callBackMap.remove(taskId)
    }
    private fun onResult(taskId: String,result:SpeedTestResult){
        val callBack= callBackMap[taskId]
        callBack?.onResult(result)
        callBackMap.remove(taskId)
    }


    private fun processRange(serviceUrl: String, startPercentage: Int, rangeBytes: Long): String {
        return try {
            // The HEAD request uses a new default OkHttpClient, not the client passed to test.
            val response =OkHttpClient().newCall(
                Request.Builder()
                    .url(serviceUrl)
                    .head()
                    .build()
            )
                .execute()
            // use closes the response; a missing header gives null, and a non-numeric one throws
            // and falls to the catch below.
            val length = response.use { it.header("Content-Length")?.toLong() }
            val range = if (length == null) {
                generateRange(0, rangeBytes)
            } else {
                // Example: length 10,000,000 and startPercentage 50 give startRange 5,000,000 and
                // endRange 6,048,576 with the default 1 MiB, so the header is
                // bytes=5000000-6048575; near the end, endRange is clamped to length.
                val startRange: Long = (length * startPercentage / 100.0f).toLong()
                val endRange: Long = startRange+rangeBytes
                val balanceRange: Long = if (endRange > length) {
                    length
                } else {
                    endRange
                }
                generateRange(startRange, balanceRange)
            }
            range
        }catch (e:Exception){
            // Any failure, such as a HEAD error or an unreachable host, falls back to the first
            // rangeBytes bytes.
            generateRange(0, rangeBytes)
        }
    }

    /**
     * 处理返回结果
     */
    private fun processResponse(
        startTime: Long,
        serviceUrl: String,
        response: Response<ResponseBody>
    ): SpeedTestResult {
        //获取响应的 inputStream
        var downloadSize = 0L
        // This DNS lookup happens after startTime, so its duration is included in downCastTime.
        val ip = getIp(serviceUrl)
        val body = response.body()
        val inputStream = body?.byteStream()
        val buffer = ByteArray(BUFFER)
        var len: Int
        return try {
            // Counts bytes in 1 KiB reads without keeping them; a read error returns the partial
            // count with isSuccess false.
            while (inputStream!!.read(buffer).also { len = it } != -1) {
                downloadSize += len
            }
            val usedTime = System.currentTimeMillis() - startTime
            val str="downloadSize$downloadSize castTime:$usedTime"
            print(str)

            SpeedTestResult(
                serviceUrl = serviceUrl,
                downloadSize = downloadSize,
                downCastTime = usedTime,
                serviceIp = ip,
                isSuccess = true,
            )
        } catch (e: IOException) {
            val usedTime = System.currentTimeMillis() - startTime
            val str="downloadSize$downloadSize castTime:$usedTime"
            print(str)

            SpeedTestResult(
                serviceUrl = serviceUrl,
                downloadSize = downloadSize,
                downCastTime = usedTime,
                serviceIp = ip,
                isSuccess = false,
            )
        } finally {
            // Closing the body releases the streamed connection on both the success and the error
            // path.
            body?.close()
        }
    }
    @Throws(IOException::class)
    private fun request(okHttpClient: OkHttpClient?,speedTestTask: SpeedTestTask,range:String): Call<ResponseBody> {
        val builder = Retrofit.Builder()
        if (okHttpClient != null) {
            okHttpClient.newBuilder()
            builder.client(okHttpClient)
        }
        val baseURL = "https://www.appservice.example/"
        // When testUrl is absolute, Retrofit requests it in place of this base URL.
        val retrofit = builder.baseUrl(baseURL).build().create(SpeedTestService::class.java)

        val request= retrofit.downloadFileWithDynamicUrl(speedTestTask.testUrl, range)
        // Stored before returning so stopTask can cancel the call while execute blocks; a second
        // test with the same taskId replaces the entry.
        taskMap[speedTestTask.taskId]=request
        return request
    }

    override fun stopTask(taskId: String) {
        Log.d("SpeedTest","stopTask $taskId")
        onCancel(taskId)
        // onCancel has already removed the callback, so the failure result that test then returns
        // after cancellation reaches no callback.
        taskMap.filterKeys { it==taskId }.values.forEach {
            it.cancel()
            Log.d("SpeedTest","stopTask $taskId")
        }
    }
}
