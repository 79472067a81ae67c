/*
 * Holds one ad's settings plus this user's local show counters, decides whether the ad may be
 * shown, and builds its subscription link. enable() first requires an image from ad_material, then
 * reloads alreadyShowTimes and lastShowTime for adId from the JSON map in UserStorage.adShowTimes.
 * It then applies the per-user cap and the frequency rule.
 */
package com.jaltetro.huiben.bean

import com.blankj.utilcode.util.GsonUtils
import com.google.common.reflect.TypeToken
import com.jaltetro.huiben.storage.UserStorage
import java.io.Serializable
import java.util.Date

data class BaseConfigClientValueBean(
    var adId:String?,
    var name:String?,
    var configKey:String?,
    var channel:String?,
    //是否需要登录
    val login_if:Boolean = true,

    val ad_material: ArrayList<ConfigClientImageImageBean> ?= null,

    val guide_value: String ?= null,
    //是否显示小红点
    val redpoint_if:Boolean = false,
    //弹出频率
    val ad_frequency:String = ShowFrequency.EVERY_TIME.value,
    //首次进行家长验证
    val parents_verification_if:Boolean = false,
    //单个用户广告次数
    val single_customer_ad_number:Int = 99999,
    //关注公众号ID
    val ID_miniprogram:String ?= null,
    //关注公众号跳转链接
    val link_miniprogram:String ?= null,
    //无微信用户跳转链接
    val link_without_wechat: String?= null,
    //是否需要关注公众号
    val follow_gzh_if:Boolean = false,

    //是否显示二维码
    var neeShowQR:Boolean = true,

    var ad_link:String?=null,

    //需不需要标题
    val needTitle:Boolean = true,

    //1竖，2横
    val orientation: Int = 1,

    //隐藏标题
    val hide_title_if: Boolean = false,

    var pay_sku_id:String ?= null,

    //渠道码
    var linkCode:String ?= null,
    //订单类型
    var subscriptionType:String?= null,
    var totalAmount:String?=null,
    //已经展示次数
    var alreadyShowTimes:Int = 0,
    //最后一次展示时间
    var lastShowTime:Long = -1,
    //确认按钮文案
    var ok_btn_text:String?,
    //取消按钮文案
    var cancle_btn_text:String?,
    //拼团购买
    var group_purchase:Boolean = false,
    //需要明文的wxAppId，主要用于外部跳转到小程序
    var wxAppId:String?=null,
):Serializable,AdBean{

    /**
     * Parsed copy of the stored map, replaced on every initLocalData call.
     */
    private var localData: Map<String, LocalAdData>? = null

    var localReferrer:String?=null

    /**
     * If storage is blank, or the map has no entry for adId, the counters keep their current
     * values and null is returned.
     */
    private fun initLocalData(): Map<String, LocalAdData>? {
        val localDataStr = UserStorage.adShowTimes
        if (!localDataStr.isNullOrBlank()){
            val type = object : TypeToken<Map<String, LocalAdData>>() {}.type
            localData = GsonUtils.getGson().fromJson(localDataStr,type)
            localData?.let {
                if (!it.containsKey(adId)){
                    return null
                }
            }?:return null
            // A stored entry without these fields falls back to 0 shows and -1 (never shown).
            alreadyShowTimes = (localData?.get(adId)?.alreadyShowTimes)?:0
            lastShowTime = (localData?.get(adId)?.lastShowTime)?:-1
        }
        return localData
    }

    override fun enable(): Boolean {
        if (imageUrl.isNullOrBlank()){
            return false
        }
        initLocalData()
        // With the default cap of 99999 this check rarely stops an ad.
        if (alreadyShowTimes >= single_customer_ad_number){
            return false
        }
        if (ad_frequency == ShowFrequency.EVERY_TIME.value){
            return true
        }
        // A value of -1 means no recorded show, so every frequency passes.
        if (lastShowTime != -1L){
            if (ad_frequency == ShowFrequency.ONCE.value && alreadyShowTimes >= 1){
                return false
            }
            // Example: ONCE_A_DAY, last shown 10 hours ago gives a diff of 36,000,000 ms, which is
            // below 86,400,000, so the ad is hidden. Any other frequency value leaves day at 0 and
            // passes.
            val diff = Date().time - lastShowTime
            var day = 0
            if (ad_frequency == ShowFrequency.ONCE_A_DAY.value){
                day = 1
            }else if (ad_frequency == ShowFrequency.ONCE_A_WEEK.value){
                day = 7
            }

            if(diff < day * 24 * 60 * 60 * 1000){
                return false
            }
        }
        return true
    }

    /**
     * Null when ad_material is null and empty when the list is empty; enable() treats both as
     * missing.
     */
    val imageUrl: String? get() {
        return ad_material?.let {
            if (it.isNotEmpty()){
                it.first()?.url
            }else{
                ""
            }
        }
    }


    /**
     * Returns an empty string unless ad_link is non-empty and subscriptionType is set. A link
     * already holding "?" gets the order parameters after "&".
     */
    fun getSubcribeUrl(): String{
        var result = ""
        ad_link?.let{ link->
            if (link.isNotEmpty() && !subscriptionType.isNullOrEmpty()){
                result = link
                if (link.indexOf("?")<0){
                    result += "?"
                }else{
                    result += "&"
                }
                result += "linkCode=$linkCode&skuId=$pay_sku_id&subscriptionType=$subscriptionType&totalAmount=$totalAmount&resourcePlatform=3"
            }
        }
        return result
    }

}
