package com.jaltetro.huiben.ad.bean

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.service.jservice.bean.BusinessParams

/**
 * description:
 * 广告追踪所需要的参数：广告资源信息、业务信息、生命周期
 *
 */
@Keep
data class BusinessChannelMessage(
    val wxH5AdBean: WxH5AdBean,
    val businessParams: BusinessParams?,
    val trackMessageLifecycle: Lifecycle
)
