/*
 * Keeps the last national code list for the whole process and returns it only while it is at most
 * five minutes old, timed on the elapsedRealtime clock.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.area

import android.os.SystemClock
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo

object NationalCodeCache {
    private const val CACHE_TIME_MAX = 1000L * 60 * 5
    private var cacheTime = 0L
    private var nationalCodeInfoList:List<NationalCodeInfo>? = null
    fun cache(nationalCodeInfo: List<NationalCodeInfo>){
        nationalCodeInfoList = nationalCodeInfo
        cacheTime = SystemClock.elapsedRealtime()
    }
    fun getCache(): List<NationalCodeInfo>?{
        // For example, a list cached at 1,000,000 ms and read at 1,300,001 ms is 300,001 ms old,
        // which is over 300,000, so it is dropped and null is returned. A read at exactly 300,000
        // ms still returns the list.
        if(SystemClock.elapsedRealtime()-cacheTime > CACHE_TIME_MAX){
            nationalCodeInfoList = null
        }
        return nationalCodeInfoList
    }
}
