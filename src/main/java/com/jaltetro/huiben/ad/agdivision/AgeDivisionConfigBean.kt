/*
 * Carries the grade-selection popup config: whether a grade must be picked (default true),
 * interstitial images, channel, and countdown display (default false).
 */
package com.jaltetro.huiben.ad.agdivision

import androidx.annotation.Keep
import com.jaltetro.huiben.bean.AdBean
import com.jaltetro.huiben.bean.ConfigAdTarget
import com.jaltetro.huiben.bean.ConfigClientImageImageBean
import java.io.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class AgeDivisionConfigBean(
    //年级控制 选择年级弹窗逻辑 为true则需要选择年级 为false不需要选择
    val isAllowWriteNext: Boolean = true,
    //年级选择插屏图
    val ageDivisionImg: List<ConfigClientImageImageBean>?,
    //推广渠道
    val channel: String?,
    //展示倒计时
    val showCountTime: Boolean = false
) : AdBean, ConfigAdTarget, Serializable
