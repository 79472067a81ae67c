/*
 * Shows a horizontal strip of welfare ad banners and reports which ones the user sees and taps.
 * initData sizes the banner for tablets, wires the back button, list and ViewModel, then starts
 * the load. Each AdState the ViewModel posts reaches handleState, which fills the adapter. Item
 * taps are debounced and logged, then passed to the ad service. Visible items are reported as stay
 * events after each load and whenever scrolling stops.
 */
package com.jaltetro.huiben.ad.welfare

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.ad.AdLayoutIds2
import com.jaltetro.huiben.ad.AdStringIds
import com.jaltetro.huiben.ad.databinding.AdActivityWelfareBinding
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.service.jservice.getAdService
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import app.ad.AdState
import java.util.Date
import org.json.JSONArray

class AdWelfareActivity : BaseActivity<AdActivityWelfareBinding>() {

    private lateinit var mVM: AdWelfareViewModel
    private lateinit var mAdapter: AdWelfareAdapter

    /**
     * Time of the last accepted item click in epoch milliseconds; starting at -1 lets the first
     * click always pass the interval check.
     */
    private var lastClickTime = -1L
    private var clickIntervalMs = 1000L // 1秒

    override fun setLayoutId() = AdLayoutIds2.welfare

    override fun initData(savedInstanceState: Bundle?) {
        // On tablets the banner is resized to 558 by 125 units, converted to pixels by
        // DensityUtils.
        if (DeviceUtils2.isTablet()) {
            val params = binding.bannerView.layoutParams
            params.width = DensityUtils.dimenIntToPx(558)
            params.height = DensityUtils.dimenIntToPx(125)
        }
        initListener()
        // initRv must run before initVm, because handleState uses mAdapter as soon as a state is
        // delivered.
        initRv()
        initVm()
        mVM.loadWelfareList()
    }

    private fun initListener() {
        binding.backButton.setOnClickListener {
            SoundHelper.playSound(AdStringIds.COMMON_PCL_WELFARE_BOTTOM)
            AnalyseUtil.appClick { put("\$title", "福利页");put("\$element_name", "返回") }
            finish()
        }
    }

    private fun initRv() {
        mAdapter = AdWelfareAdapter()
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener{_, _, positon->
            onAdWelfareClicked(mAdapter.getItem(positon))
        }
        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Reports visible items each time scrolling comes to rest, passing true so that a view
     * reaching the last item is not tracked.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                contentAnalyse(true)
            }
        }

    }
    private fun initVm() {
        mVM = ViewModelProvider(this).get(AdWelfareViewModel::class.java)
        mVM.state.observe(this, Observer(::handleState))
    }

    /**
     * 处理不同状态的变化
     */
    private fun handleState(state: AdState) {
        when (state) {
            is AdState.Idle -> {
            }

            is AdState.Success -> {
                mAdapter.setNewInstance(state.data.toMutableList())
                // The report waits half a second and then runs on the main thread, giving the
                // RecyclerView time to lay out the new items before visible positions are read.
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(500)
                    withContext(Dispatchers.Main) {
                        contentAnalyse(false)
                    }
                }
            }

            is AdState.Error -> {
                ToastUtil.show(state.message)
            }

            else -> {}
        }
    }


    /**
     * 点击
     */
    private fun onAdWelfareClicked(ad: WxH5AdBean) {
        // Clicks less than clickIntervalMs after the last accepted one are dropped: with one
        // accepted at 5000 ms, a click at 5600 is ignored and one at 6000 passes, since 1000 is
        // not below 1000.
        if (Date().time - lastClickTime < clickIntervalMs) {
            return
        }
        lastClickTime = Date().time

        // 埋点（点击事件）
        AnalyseUtil.appClick {
            put("\$title", "福利页")
            ad.adId?.let { put("material_id", it) }
        }
        // If getAdService() returns null, the click is still logged but nothing opens.
        getAdService()?.jumpToBusinessFromActivity(this@AdWelfareActivity, lifecycle, ad)
    }

    /**
     * 应用内停留页面
     */
    fun contentAnalyse(isSrcolle: Boolean) {
        val linearLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager

        var firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        // A first position of -1 is clamped to 0; with no items the last position is also -1, so
        // the loop does not run and an empty id list is tracked.
        firstVisibleItemPosition = if (firstVisibleItemPosition == -1) 0 else firstVisibleItemPosition

        //当前可见页面index
        Logger2.i("firstIndex = $firstVisibleItemPosition, lastIndex = $lastVisibleItemPosition")
        val materialIds = JSONArray()
        for (index in firstVisibleItemPosition..lastVisibleItemPosition) {
            // Once a scroll reaches the last item, the whole call returns without tracking, even
            // ids already collected: with 5 items and positions 2..4 visible, index 4 meets 4 >= 4
            // and ends it. Calls made after loading pass false and never stop here.
            if (index >= mAdapter.data.size - 1 && isSrcolle) {//滚到最右边了
                return
            }
            // Each visible ad id is prefixed with res_ before it goes into material_ids.
            materialIds.put("res_${mAdapter.data[index].adId}")
        }
        AnalyseUtil.trackAppStayWithIds(
            { put("\$title", "福利页") },
            { put("material_ids", materialIds) },
        )
    }
}
