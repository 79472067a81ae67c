/*
 * Holds the rank-list screen state: it reads the caller's referrer, starts the rank fetch in the
 * background and exposes the result stream. It also finds which adapter rows hold a given local
 * book. Call observeRankList before loadRankList so the emitted result is not missed.
 */
package com.jaltetro.huiben.rank.module

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.rank.adapter.DayDayFreeRankListAdapter
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import bookmatch.RankBookMatcher

class DayDayFreeRankListViewModel:BaseModule() {
    private val repository = DayDayFreeRankListRepository()
    private var referrer:String? = null

    // 接受上页传参，referrer
    fun readReferrer(intent: Intent){
        // Stays null when the intent carries no "referrer" extra.
        referrer = intent.getStringExtra("referrer")
    }

    // 查找本地书籍列表位置
    fun findLocalBookIndices(adapter: DayDayFreeRankListAdapter, localBookInfo: LocalBookInfo):List<Int>{
        val data = adapter.data
        val indices = ArrayList<Int>()
        if(data.isEmpty()) return indices
        // Collects every matching row, so duplicates of one book all come back, in ascending
        // order.
        data.forEachIndexed { index, bookInfo ->
            if(RankBookMatcher.isSameBook(bookInfo,localBookInfo)){
                indices.add(index)
            }
        }
        return indices
    }

    // 获取榜单列表 观察 getRankState() 返回结果
    fun loadRankList(){
        // Runs in viewModelScope, so the fetch is cancelled when the ViewModel is cleared. The
        // call's return value is ignored; results arrive only through observeRankList.
        viewModelScope.launch {
            repository.getRankMessage()
        }
    }

    fun observeRankList(): SharedFlow<RankLitRequestResult> {
        return repository.getRankState()
    }
}
