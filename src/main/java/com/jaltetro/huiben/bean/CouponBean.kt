package com.jaltetro.huiben.bean

import java.io.Serializable

/**
 * 剧集券信息
 * */
data class CouponBean(
    /**用户优惠券名称*/
    val couponName : String,
    /**用户优惠券描述*/
    val couponDesc : String,
    /**用户优惠券标题*/
    val couponTitle: String,
    /**剧集券类型*/
    val couponType: ReadCouponTypeEnum,
    /**有效剧集数量 */
    val userCouponCount : Int,
    /**优惠券ID*/
    val userCouponId: Int,
    /**优惠券到期时间点*/
    val userCouponInValidTimeStamp: Long,
    /**优惠券使用时间*/
    val userCouponUseTimeStamp: Long,
    /**优惠券生效时间*/
    val userCouponValidTimeStamp: Long,
    /**用户优惠券状态*/
    val userReadCouponStatus : UserReadCouponStatus,
) : Serializable {

    /*优惠券是否可用。*/
    fun couponIsAvailable() = userReadCouponStatus == UserReadCouponStatus.USABLE
}
