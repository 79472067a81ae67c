package com.jaltetro.huiben.ad.bean

import androidx.annotation.Keep
import com.jaltetro.huiben.bean.AbsAdTrackConfigBean
import java.io.Serializable
import k3.c_2

@Keep
data class AgeBackup(
    @c_2("switch")
    val switch: Boolean,
    @c_2("url")
    val url: String,
) : AbsAdTrackConfigBean(), Serializable
