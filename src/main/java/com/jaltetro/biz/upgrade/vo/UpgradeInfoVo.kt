/*
 * Holds upgrade details and is parcelable, so they can pass through a Bundle or Intent; every
 * field has a default, so a partial payload still builds.
 */
package com.jaltetro.biz.upgrade.vo

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * title, content and showUpdateContentTitle are mutable but sit in the constructor, so they still
 * count in equals and hashCode.
 */
@Keep
@Parcelize
data class UpgradeInfoVo(
    /**
     * 是否强制升级
     */
    val forceUpdate: Boolean? = null,
    /**
     * 渠道包MD5
     */
    val channelPackageMd5: String? = null,
    /**
     * 渠道包URL
     */
    val channelPackageUrl: String? = null,
    /**
     * 差异包MD5
     */
    val patchPackageMd5: String? = null,
    /**
     * 差异包URL
     */
    val patchPackageUrl: String? = null,
    /**
     * 版本号
     */
    val version: String? = null,
    /**
     * 版本Code
     */
    val versionCode: String? = null,
    /**
     * 版本提示类型
     */
    val warnType: String? = null,

    /**
     * 更新标题
     */
    var title: String? = null,
    /**
     * 更新内容
     */
    var content: String? = null,
    /**
     * 是否显示更新内容标题
     */
    var showUpdateContentTitle: Boolean = true
) : Parcelable
