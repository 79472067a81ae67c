/*
 * Holds the configuration for an age-division ad (button image and audio lists, mini-program
 * target, login and verification flags) and plugs it into the ad-tracking base class. The ad id
 * and channel are mutable so that setConfigAdId can fill them in after construction.
 */
package com.jaltetro.huiben.ad.agdivision

import androidx.annotation.Keep
import com.jaltetro.huiben.bean.AbsAdTrackConfigBean
import com.jaltetro.huiben.bean.ConfigClientImageImageBean
import java.io.Serializable

@Keep
data class NewAgeDivisionConfigBean(
    var adId: String?,
    var channel: String?,
    /** 按钮图 */
    val completeButtonImageUrl: List<ConfigClientImageImageBean>? = null,
    /** 语音 */
    val completeAudioUrl: List<ConfigClientImageImageBean>? = null,
    /** 小程序appid */
    val ID_miniprogram: String? = null,
    /** 小程序的路径 */
    val link_miniprogram: String? = null,
    /** 挂靠的ad的link */
    var ad_link: String? = null,
    /** 是否需要登录*/
    val login_if: Boolean = true,
    /** 是否需要家长认证*/
    val parents_verification_if: Boolean = true,
    /** 非微信环境走的跳转链接*/
    val link_without_wechat: String? = null,
    /** 是否关注公众号（是否没有下单）*/
    val follow_gzh_if: Boolean = false,
    /** 公众号id*/
    val wxAppId: String? = null,
) : AbsAdTrackConfigBean(),
    Serializable {
    /**
     * Reads only the first list entry. getOrNull(0) turns both a null list and an empty list into
     * null instead of throwing, so audioUrl behaves the same way.
     */
    fun buttonImageUrl() = completeButtonImageUrl?.getOrNull(0)?.url

    fun audioUrl() = completeAudioUrl?.getOrNull(0)?.url

    override fun getConfigAdId() = adId

    /**
     * Only adId and channel are stored here, and name and configKey are not kept.
     */
    override fun setConfigAdId(adId: String?, name: String?, configKey: String?, channel: String?) {
        this.adId = adId
        this.channel = channel
    }
}
