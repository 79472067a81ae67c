package com.jaltetro.huiben.event

import java.io.Serializable

/**
 * 修改年龄
 */
data class ChangeAgeEvent(
    val newAge: String
) : Serializable
