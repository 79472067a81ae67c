/*
 * Runs the system ping command and turns the packet loss it reports into a result message.
 * detectionPing walks the rows and pings the host of each ping-type row four times. It then writes
 * the outcome into that row's message. ping appends every non-empty output line to the shared
 * stringBuffer, and clearStringBuffer empties that buffer.
 */
package com.jaltetro.biz.common.detection

import android.net.Uri
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object NetworkPing {

    @JvmStatic
    val stringBuffer = StringBuffer()


    /**
     * 获取丢包率
     */
    private fun getLoss(lossStr: String): String? {
        // Returns the first percentage in the text, such as 25.0% or 100%, or null if there is
        // none.
        val pattern = Pattern.compile("[0-9]+.[0-9]+%|[0-9]+%")
        val matcher = pattern.matcher(lossStr)
        return if (matcher.find()) {
            val loss = matcher.group(0)
            loss
        } else null
    }


    /**
     * ping "domain or ip"
     *
     * @param ipAddress local or remote
     * return the loss rate
     */
    @JvmStatic
    fun ping(pingCount: Int, ipAddress: String?): String? {
        val cmd = "ping -c $pingCount $ipAddress"
        println(cmd)
        try {
            val process = Runtime.getRuntime().exec(cmd)
            val result = process.waitFor()
            // A non-zero exit status returns null before any output is read.
            if (result != 0) return null
            val bf = BufferedReader(InputStreamReader(process.inputStream))
            // Marks where this run's output begins, so only that part is searched for the loss.
            val start = stringBuffer.length
            var line = bf.readLine()
            while (line != null) {
                if (line.isNotEmpty()) {
                    if (line.startsWith("PING")) stringBuffer.append("\n")
                    stringBuffer.append(line).append("\n")
                }
                line = bf.readLine()
            }
            bf.close()
            val res = stringBuffer.substring(start)
            return getLoss(res)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun clearStringBuffer(){
        val length = stringBuffer.length
        if (length>0){
            stringBuffer.delete(0, length)
        }
    }

    fun detectionPing(pingDetections: List<DetectionBean>){
        for (element in pingDetections) {
            if (element.type == DetectionBean.NET_TYPE_PING){
                //网络地址
                val host = Uri.parse(element.ipAddress).host
                val res = NetworkPing.ping(4, host)
                element.message = when (res) {
                    // null covers an exception, a non-zero exit and output with no percentage.
                    null, "100%" -> "失败"
                    "0%" -> "成功"
                    else -> "成功 丢包率 $res"
                }
            }
        }
    }

}
