package com.jaltetro.huiben.user.read

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.jservice.getAdService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger2

class RestModule : BaseModule() {
    val timerFlow: MutableStateFlow<Pair<Boolean, Int>> = MutableStateFlow(Pair(false, 0))
    val adLiveData: MutableLiveData<WxH5AdBean> = MutableLiveData()

    var running: Boolean = false

    /**
     * 加载休息页广告位数据
     */
    fun getAdConfig(): MutableLiveData<WxH5AdBean> {
        getAdService()?.fetchWxH5AdConfig("RestPageAD") {
            adLiveData.postValue(it)
        }
        return adLiveData
    }

    /**
     * 启动休息页面倒计时
     */
    fun startRestTimer() {
        var min = 5 * 60

        val curTime = System.currentTimeMillis()

        // 从KV读取休息计时起始时间
        var timerStartTime = AniBookUserStorage.getLong("KV_REST_TIMER_START_TIME", 0)

        // 标记当前要存储
        var restNeedSave = false

        // 未找到时记录休息页起始时间并存储
        if (timerStartTime == 0L) {
            AniBookUserStorage.putLong("KV_REST_TIMER_START_TIME", curTime)
            timerStartTime = curTime

            // 标记当前要存储
            restNeedSave = true
        }

        // 记录当前耗时，以便于减掉这部分时间
        var usedTime = curTime - timerStartTime
        Logger2.e("curTime = $curTime, timerStartTime = $timerStartTime, usedTime = $usedTime")
        // Resume only if the earlier start is at most 5 minutes old and was not just saved.
        // Example: started 90 s ago gives 300 - 90 = 210 seconds left. Older starts use the full
        // 300 seconds and store the current time as the new start time.
        if (usedTime <= min * 1000L && !restNeedSave) {
            usedTime /= 1000
            min -= usedTime.toInt()
            Logger2.e("5分钟内启动了休息界面，需要恢复上一次的休息时间, usedTime = $usedTime")
        } else if (!restNeedSave) {
            AniBookUserStorage.putLong("KV_REST_TIMER_START_TIME", curTime)
        }
        viewModelScope.launch(Dispatchers.IO) {
            running = true
            if (min < 0) return@launch
            // 每秒发送一次剩余秒数
            for (i in 0..min) {
                delay(1000)
                timerFlow.emit(Pair(true, min - i - 1))
            }
        }
    }
}
