/*
 * Serializable sign-in state that Gson fills from the JSON keys signInDay and todaySignIn.
 */
package com.jaltetro.huiben.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class SignStateBean(
    @SerializedName("signInDay")
    var day: Int = 0,
    @SerializedName("todaySignIn")
    var signed: Boolean
) : Serializable
