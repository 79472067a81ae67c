/*
 * A serializable ad configuration for an H5 page that combines display settings, links and payment
 * parameters with a per-ad show counter kept in local storage. enable() rejects ads without a
 * first image URL, then loads the stored LocalAdData for adId, migrating any legacy map-shaped
 * store first, and passes the counts to isAdShowable. updateLocalInfo() relies on localData set by
 * enable(); if it was never loaded, a fresh record with a count of 1 overwrites the stored one.
 * addXcxPointInfo rewrites ad_link into a mini-program link that carries the encoded tracking URL.
 */
package com.jaltetro.huiben.bean

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.common.reflect.TypeToken
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.storage.UserStorage
import logging.Logger2
import java.io.Serializable
import java.util.Date

data class WxH5AdBean(
    var adId: String?,
    @get:JvmName("name") var name: String?,
    var configKey: String?,
    var channel: String?,
    /**
     * 是否需要登录
     * true：需要登录
     * false：不需要登录
     */
    val login_if: Boolean = true,
    /**
     * 广告图片
     */
    val ad_material: ArrayList<ConfigClientImageImageBean>? = null,
    /**
     * 点击高亮的引导语
     */
    val guide_value: String? = null,
    /**
     * 是否显示小红点
     */
    val redpoint_if: Boolean = false,
    /**
     * 广告展示的频次
     */
    val ad_frequency: String = ShowFrequency.EVERY_TIME.value,
    /**
     * 是否开启家长验证
     * true：需要家长验证
     * false：不需要家长验证
     */
    val parents_verification_if: Boolean = false,
    /**
     * 单个客户弹窗次数（默认99999）
     */
    val single_customer_ad_number: Int = 99999,
    /**
     * 小程序id
     */
    val ID_miniprogram: String? = null,
    /**
     * 小程序链接
     */
    val link_miniprogram: String? = null,

    /**
     * 无微信链接
     */
    val link_without_wechat: String? = null,

    /**
     * 是否关注公众号
     */
    val follow_gzh_if: Boolean = false,
    /**
     * 是否需要显示二维码
     */
    var neeShowQR: Boolean = true,
    /**
     * 广告跳转的链接地址
     */
    var ad_link: String? = null,
    /**
     * 是否需要标题
     */
    val needTitle: Boolean = true,
    /**
     * 展示方向
     */
    val orientation: Int = 1,
    /**
     * 是否隐藏标题
     */
    val hide_title_if: Boolean = false,
    /**
     * 支付skuId
     */
    var pay_sku_id: String? = null,
    /**
     * 推广码
     */
    var linkCode: String? = null,
    /**
     * 订阅类型
     */
    var subscriptionType: String? = null,
    /**
     * 总金额
     */
    var totalAmount: String? = null,
    /**
     * 已经展示的次数，在本地缓存
     */
    var alreadyShowTimes: Int = 0,
    /**
     * 最后一次展示的时间，每次更新展示时更新,没展示过默认是-1
     */
    var lastShowTime: Long = -1,

    var ok_btn_text:String? = null,
    var cancle_btn_text:String? = null,
    /**
     * 是否要团购
     */
    var group_purchase:Boolean = false,
    /**
     * 微信appId
     */
    var wxAppId:String? = null,
    /**
     * 新人相关的类型
     */
    var newComer_type: Int = 0,
    /***
     * 是否检测链接有效性，默认为true
     */
    var is_web_check_return: Boolean = true,
) : AbsAdTrackConfigBean(), Serializable {

    var webTitle:String? = null

    var localReferrer: String? = null

    /**
     * 是否已获取到点位url
     */
    var hasPointXcxUrl = false

    /**
     * 是否是通过通知进入
     */
    var isFormNotify: Boolean = false

    override fun getName(): String? = name

    override fun getIsFormNotify(): Boolean {
        return isFormNotify
    }

    override fun getConfigAdId(): String?
        {
            return adId
        }

    /**
     * Forwards to the base class, then mirrors the same four values into this object's own
     * properties and turns QR display back on.
     */
    override fun setConfigAdId(adId: String?, name: String?, configKey: String?, channel: String?) {
        super.setConfigAdId(adId,name,configKey,channel)
        this.adId = adId
        this.name = name
        this.configKey = configKey
        this.channel = channel
        this.neeShowQR = true
    }

    var localData: LocalAdData? = null

    private fun initLocalData() {
        compatibleOldLocalData()
        // Records are keyed by adId; localData stays null when nothing is stored, leaving the
        // constructor counts untouched.
        localData = AniBookUserStorage.getParcelable(adId, LocalAdData::class.java, null)
        localData?.let {
            alreadyShowTimes = it.alreadyShowTimes
            lastShowTime = it.lastShowTime
            // A frequency change resets only the in-memory counts, for example 3 shows become 0
            // and lastShowTime becomes -1; storage keeps the old record until updateLocalInfo
            // writes it.
            if (ad_frequency != it.ad_frequency) {
                Logger2.e("频次改变，重置次数")
                alreadyShowTimes = 0
                lastShowTime = -1
            }
        }
    }

    /**
     * 兼容老版本保存的展示次数，迁移后删除旧的key
     */
    private fun compatibleOldLocalData() {
        // Runs on every initLocalData call but returns at once after a successful migration,
        // because the legacy key is removed at the end.
        val old = AniBookUserStorage.containsKey("key_ad_show_times")
        if (!old) {
            return
        }
        Logger2.e("兼容老版本的次数")
        val data = UserStorage.adShowTimes
        val mapData: Map<String, LocalAdData?>? = GsonUtils.getGson().fromJson(data, object : TypeToken<MutableMap<String, LocalAdData?>?>() {}.type)
        // When the legacy JSON parses to null or an empty map, the legacy key is kept, so this
        // check repeats on later calls.
        if (mapData.isNullOrEmpty()) {
            return
        }
        mapData.forEach {
            it.value?.let { value ->
                AniBookUserStorage.putParcelable(it.key, value)
            }
        }
        // The legacy key is removed only after every non-null entry has been copied under its own
        // ad id.
        AniBookUserStorage.remove("key_ad_show_times")
    }

    /**
     * 是否可以展示：有图片且未超出展示频次
     */
    override fun enable(): Boolean {
        /**
         * 优先去掉没有图片的广告
         */
        val imageUrl = this.imageUrl
        // This also catches an empty ad_material list, which imageUrl maps to an empty string.
        if (imageUrl.isNullOrBlank()) {
            return false
        }

        initLocalData()
        return isAdShowable(alreadyShowTimes, single_customer_ad_number, lastShowTime, ad_frequency)
    }

    /**
     * Null when ad_material is null, an empty string when the list is empty, otherwise the first
     * element's url, which may itself be null.
     */
    val imageUrl: String? get() {
        val image = ad_material?.let {
            if (it.isEmpty()) {
                return@let ""
            }
            return@let it.first()?.url
        }
        return image
    }

    /**
     * 获取订阅地址
     */
    fun getSubcribeUrl(): String {
        val link = ad_link
        // Both the link and subscriptionType must be present, otherwise no subscription URL is
        // built.
        if (link.isNullOrEmpty() || subscriptionType.isNullOrEmpty()) {
            return ""
        }
        // For example, "a/b" gets "?" and "a/b?x=1" gets "&", so the subscription parameters
        // extend any existing query.
        val key = if (link.indexOf("?") < 0) "?" else "&"
        return "${ad_link}${key}linkCode=${linkCode}&skuId=${pay_sku_id}&subscriptionType=${subscriptionType}&totalAmount=${totalAmount}&resourcePlatform=3"
    }

    /**
     * Uses the tracking URL derived from the current ad_link before replacing it, and puts
     * pointStr verbatim into the mini-program query.
     */
    suspend fun addXcxPointInfo(pointStr:String){
        /**
         * 动态参数
         */
        val point = pointStr

        val pointUrl = point
        val adLink = ad_link
        val webUrl = getAdTrackLinkUrl(adLink)
        Logger2.e("截取的文章地址：" + adLink)
        hasPointXcxUrl = true
        ad_link = "$link_miniprogram?$pointUrl&webUrl=${EncodeUtils.urlEncode(webUrl)}"
        Logger2.e("转换后的url: $ad_link")
    }

    /**
     * 更新次数
     */
    fun updateLocalInfo() {
        // The loaded record is updated in place and written back under adId; adId!! throws if adId
        // is null.
        localData?.let {
            // Counts on from the loaded count, which is already reset if the frequency changed.
            alreadyShowTimes += 1
            it.alreadyShowTimes = alreadyShowTimes
            it.lastShowTime = Date().time
            it.ad_frequency = ad_frequency
            AniBookUserStorage.putParcelable(adId!!, it)
        }
        // Without a loaded record, a new one starts at a count of 1 with the current time.
        if (localData == null) {
            val value = LocalAdData(ad_frequency, adId, 1, Date().time)
            AniBookUserStorage.putParcelable(adId!!, value)
        }
    }

    companion object {

        /**
         * 优惠券跳转
         */
        internal const val TYPE_COUPON = 1

        /**
         * 新人礼跳转
         */
        internal const val TYPE_NEW_USER = 0

        const val XCX_PATH = "pages/webview/index"
    }
}
