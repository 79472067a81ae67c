package com.jaltetro.huiben.ad.bean

import androidx.annotation.Keep
import com.jaltetro.huiben.bean.ConfigAdSource
import java.io.Serializable
import k3.c_2

@Keep
data class FunSwitch(
    @c_2("switch") val funSwitch: Boolean = false
) : Serializable, ConfigAdSource
