package com.jaltetro.huiben.ad.bean

import com.jaltetro.huiben.bean.ConfigAdSource
import java.io.Serializable

/**
 *description: OAID证书内容
 */
data class AdOAIDCerMessageBean(
    val certificateContent: String?
) : Serializable, ConfigAdSource
