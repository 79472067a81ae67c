/*
 * Shows the welfare screen: two image entries (coupons and story beans) and a horizontal list of
 * ads loaded through the activity-scoped SettingModule. On tablets, adjustLayout resizes the list,
 * padding and entry images before the adapter is attached. setListeners wires the entry clicks
 * through a login check and starts collecting the ads flow before asking the module to load. The
 * ids of visible ads are reported after each non-empty list is laid out and again whenever
 * scrolling stops. A screen view is reported on every resume.
 */
package com.jaltetro.huiben.user.setting.fragment

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.bean.ConfigClientBean
import com.jaltetro.huiben.service.jservice.getExtraService
import com.jaltetro.huiben.user.DimenIds
import com.jaltetro.huiben.user.LayoutIds
import com.jaltetro.huiben.user.databinding.UserFragmentSettingWelfareBinding
import com.jaltetro.huiben.user.setting.SettingModule
import com.jaltetro.huiben.user.setting.SettingSkip
import com.jaltetro.huiben.user.setting.adapter.UserWelfareAdAdapter
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.onSingleClick
import com.jaltetro.huiben.widget.component.recyclerview.HorizontalSpaceItemDecoration
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import org.json.JSONArray

class WelfareFragment : BaseFragment<UserFragmentSettingWelfareBinding>() {
    private val adapter by lazy { UserWelfareAdAdapter() }
    private val settingSkip: SettingSkip by lazy { SettingSkip() }
    /**
     * Scoped to the host activity, so the ads flow and loading state are shared with other
     * fragments of that activity instead of belonging to this fragment.
     */
    private val settingModule: SettingModule by activityViewModels()

    override fun setLayoutId() = LayoutIds.fragmentSettingWelfare

    override fun initData(savedInstanceState: Bundle?) {
        initView()
        setListeners()
    }

    private fun initView() {
        adjustLayout()
        // Gap between ads is 12dp on tablets and 10dp otherwise, converted to pixels.
        getBinding().rvAds.addItemDecoration(HorizontalSpaceItemDecoration(DensityUtil.dp2px(if (DeviceUtil.isPad()) 12 else 10)))
        getBinding().rvAds.adapter = adapter
    }

    private fun adjustLayout() {
        // Phones keep the sizes from the layout file, and only tablets get these overrides.
        if (!DeviceUtil.isPad()) return
        val welfareListLp = getBinding().rvAds.layoutParams as ViewGroup.MarginLayoutParams
        welfareListLp.height = Utils.getApp().resources.getDimensionPixelSize(DimenIds.welfareAdsHeightPad)
        welfareListLp.marginStart = DensityUtil.dp2px(21)

        getBinding().welfareLayout.setPadding(DensityUtil.dp2px(23), 0, DensityUtil.dp2px(30), 0)

        getBinding().ivCoupon.let {
            it.layoutParams.run {
                width = DensityUtil.dp2px(115)
                height = DensityUtil.dp2px(121)
            }
        }

        getBinding().ivBeans.let {
            it.layoutParams.run {
                width = DensityUtil.dp2px(115)
                height = DensityUtil.dp2px(121)
            }
        }
        getBinding().welfareFlow.setVerticalGap(DensityUtil.dp2px(17))
    }

    private fun reportScreenView() {
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "福利活动页面")
        }
    }

    private fun resetAdapter() {
        // Drops any earlier ads so the device-specific empty view below is what shows when the
        // module emits nothing.
        adapter.data.clear()
        adapter.recyclerView = getBinding().rvAds
        adapter.setEmptyView(if (DeviceUtil.isPad()) LayoutIds.welfareEmptyPad else LayoutIds.welfareEmpty)
    }

    private fun setListeners() {
        getBinding().ivCoupon.onSingleClick {
            AnalyseUtil.appClick {
                put("\$screen_name", "福利活动页面")
                put("\$element_name", "我的券包")
            }
            // The coupon page opens only once the login check for the coupon entry passes. The
            // extra service may be null, and then the click does nothing after login.
            settingSkip.loginThen(SettingModule.couponEntry()) {
                getExtraService()?.openMyCoupons(it.context)
            }
        }

        getBinding().ivBeans.onSingleClick {
            AnalyseUtil.appClick {
                put("\$screen_name", "福利活动页面")
                put("\$element_name", "故事豆")
            }
            settingSkip.loginThen(SettingModule.beansEntry()) {
                // Needs the host activity; if the fragment is detached by then, nothing opens.
                activity?.let { settingSkip.openCustomerService(it) }
            }
        }

        // Collection is tied to the fragment's lifecycleScope, so it stops when that scope is
        // cancelled. A null or empty emission clears the list instead of keeping stale ads.
        lifecycleScope.launch {
            settingModule.welfareAdsFlow().collect { adList ->
                if (adList.isNullOrEmpty()) {
                    resetAdapter()
                } else {
                    adapter.setList(adList)
                    // Posted so the report runs after the RecyclerView lays out the new items,
                    // when the visible positions match the new list.
                    getBinding().rvAds.post {
                        reportVisibleAds(adapter.data)
                    }
                }
            }
        }
        getBinding().rvAds.addOnScrollListener(adRvScrollListener)

        // Loading is requested only after the collector above has been launched.
        settingModule.loadWelfareAds()
    }

    // Reports the ids of the ads currently visible in the list; skipped if the visible range leaves the list.
    private fun reportVisibleAds(adList: List<ConfigClientBean>) {
        if (adList.isEmpty()) return
        val layoutManager = getBinding().rvAds.layoutManager as LinearLayoutManager
        // Both calls return -1 when no item is visible. The range -1..-1 then fails the index
        // check, logs and returns without reporting.
        val startPosition = layoutManager.findFirstVisibleItemPosition()
        val endPosition = layoutManager.findLastVisibleItemPosition()
        val adIds = JSONArray()

        // For example, with 6 ads and items 2 to 4 on screen, the ids of items 2, 3 and 4 go into
        // the array in that order.
        for (i in startPosition..endPosition) {
            if (i in adList.indices) {
                val adId = adList[i].adId
                adIds.put(adId)
            } else {
                Logger.i("i【$i】> listSize【${adList.size}】")
                return
            }
        }
        // The screen name goes in the first block and the collected ad ids under material_ids in
        // the second.
        AnalyseUtil.appStay({
            put("\$screen_name", "福利活动页面")
        }, {
            put("material_ids", adIds)
        })
    }

    private val adRvScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state triggers a report, so one fling produces one report, not one
                // per scrolled frame.
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    reportVisibleAds(adapter.data)
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the coupon or customer-service pages counts as a
        // new view.
        reportScreenView()
    }

    override fun onDestroy() {
        // Detaches the listener before the base teardown, while the binding is still read here.
        getBinding().rvAds.removeOnScrollListener(adRvScrollListener)
        super.onDestroy()
    }
}
