/*
 * Holds home-screen state and passes data loading to a HomeCardDataSource. It keeps the age type,
 * one-shot ad flags, a cached new-user activity ad and the guide state. The data source is created
 * lazily with this ViewModel as its argument. The coupon-ad check combines the user service's
 * login, VIP and coupon state with the cached activity ad. refreshHomeData stores the new age
 * before launching the data-source refresh in viewModelScope.
 */
package com.jaltetro.huiben.home.content.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.home.content.datasource.HomeCardDataSource
import com.jaltetro.huiben.home.content.datasource.HomeDataEvent
import com.jaltetro.huiben.home.content.guide.GuideState
import com.jaltetro.huiben.home.data.HomeTabData
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.PopChain
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class HomeViewModel : ViewModel() {
    private var ageType: String? = null
    /**
     * One-shot flag: markSkipNewTemplateAd sets it, and consumeSkipNewTemplateAd reads and resets
     * it.
     */
    private var skipNewTemplateAd = false
    private var activityAd: WxH5AdBean? = null
    private var newAdShown = false
    private var refreshed = false
    /**
     * With no replay buffer, a value emitted while nothing is collecting is lost.
     */
    private val refreshFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()

    //数据源
    private val homeDataSource: HomeCardDataSource by lazy {
        // It is created on first access, not when the ViewModel is built.
        HomeCardDataSource(this)
    }

    /**
     * getAniBooks returns this same mutable list, so callers change it in place.
     */
    private val aniBooks: ArrayList<AniBookBean> = arrayListOf()

    private val guideState: MutableLiveData<GuideState> = MutableLiveData()

    //用户服务
    private val userService: IUserService by lazy {
        ServiceLocator.get(UserServiceRoute::class.java).getUserService()
    }

    init {
        // The guide state starts with all three flags false.
        guideState.value = GuideState(false, false, false)
    }

    fun getCardFlow(): MutableSharedFlow<HomeDataEvent> = homeDataSource.getRefreshFlow()

    fun getHomeTabs(): List<HomeTabData> = homeDataSource.getTabList()

    fun getAgeType(): String {
        // Returns an empty string until an age has been set.
        return ageType ?: ""
    }

    fun getGuideState(): MutableLiveData<GuideState> {
        return guideState
    }

    fun getAniBooks(): ArrayList<AniBookBean> {
        return aniBooks
    }

    fun getRefreshFlow(): MutableSharedFlow<Boolean> {
        return refreshFlow
    }

    fun getIsRefresh(): Boolean {
        return refreshed
    }

    fun setRefreshed() {
        refreshed = true
    }

    fun isNewAdTemplateShow(): Boolean {
        Logger.e("getIsNewAdTemplateShow:$newAdShown")
        return newAdShown
    }

    fun setNewAdShown(isNewAdShow: Boolean) {
        newAdShown = isNewAdShow
        Logger.e("setIsNewAdNotShow:$newAdShown")
    }

    /**
     * 设置新用户活动广告数据
     */
    fun setActivityAd(adBean: WxH5AdBean?) {
        activityAd = adBean
    }

    /**
     * 获取新用户活动广告数据
     */
    fun fetchNewUserActivityAd(callback: (WxH5AdBean?) -> Unit) {
        // A cached ad is returned at once; otherwise it is fetched under a fixed key and cached.
        // If PopChain.getService() is null, callback is never called, and a null result leaves the
        // cache empty.
        activityAd?.let { callback.invoke(it) } ?: PopChain.getService()?.fetchAdInfo("NewUserActivitiy") {
            activityAd = it
            callback.invoke(it)
        }
    }

    /**
     * 检查是否需要显示优惠券广告
     * @param callback 回调方法
     */
    fun checkNeedShowCouponAd(callback: (Boolean) -> Unit) {
        // Logged-in users see the ad only if they are not VIP, the coupon flag is false, the tip
        // is not shown and an activity ad is already cached; logged-out users see it when the
        // fetched ad's newComer_type is 1.
        if (userService.isLogin()) {
            userService.queryUnActiveVip { bean ->
                if (!userService.isVip()) {
                    val isAlreadyGetCoupon = userService.getUserInfo()?.isAlreadyGetCoupon
                    // A null coupon flag counts as not eligible because null?.not() is not true.
                    if (isAlreadyGetCoupon?.not() == true && bean?.isTipShow != true && activityAd != null) {
                        callback(true)
                        // Returning here stops callback(false) from also running.
                        return@queryUnActiveVip
                    }
                }
                callback(false)
            }
        } else {
            fetchNewUserActivityAd {
                callback(it?.newComer_type == 1)
            }
        }
    }

    fun refreshHomeData(newAge: String) {
        // The age is stored first so that getAgeType inside the coroutine reads the new value.
        setAgeType(newAge)
        viewModelScope.launch {
            homeDataSource.refreshHomeData(getAgeType())
        }
    }

    suspend fun applyAgeType(ageType: String) {
        homeDataSource.loadNextPersonality(ageType)
    }

    suspend fun reloadAgeData(ageType: String) {
        homeDataSource.reloadPersonality(ageType)
    }

    fun markSkipNewTemplateAd() {
        skipNewTemplateAd = true
        Logger.e("markSkipNewTemplateHomeAdOnce:true")
    }

    /**
     * Returns true at most once for each mark, because the flag is cleared as it is read.
     */
    fun consumeSkipNewTemplateAd(): Boolean {
        val skip = skipNewTemplateAd
        skipNewTemplateAd = false
        Logger.e("consumeSkipNewTemplateHomeAdOnce:$skip")
        return skip
    }

    fun setAgeType(ageType: String) {
        this.ageType = ageType
    }

    fun clearSkipNewTemplateAd() {
        skipNewTemplateAd = false
    }

    fun clearPersonalityBooks() {
        homeDataSource.clearPersonalityBooks()
    }
}
