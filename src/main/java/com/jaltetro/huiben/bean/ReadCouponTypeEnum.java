package com.jaltetro.huiben.bean;

/**
 * 阅读卡券类型
 */
public enum ReadCouponTypeEnum {
    /**
     * 通用
     */
    UNIVERSAL,
    /**
     * 限定
     */
    LIMIT
}
