/*
 * Lifecycle states of a user's reading coupon, from not yet usable to expired.
 */
package com.jaltetro.huiben.bean;

public enum UserReadCouponStatus {

    /**
     * 未可用
     */
    NOT_YET_USABLE,

    /**
     * 可用
     */
    USABLE,

    /**
     * 已使用
     */
    USED,

    /**
     * 已过期
     */
    EXPIRED
}
