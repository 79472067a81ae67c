/*
 * Describes one user entitlement: the auth flag decides its type, and the optional renewal
 * timestamp, in seconds, drives the expiry check.
 */
package com.jaltetro.huiben.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.joda.time.DateTime

@Keep
data class VipBean(var authFlag: String, var expireTime: String, @SerializedName(value = "subscribeNextDeductionTimeStamp") var renewalTime: Long?) : Serializable {

    companion object {

        const val BASE_VIP = 0
        const val TEMP_VIP = 1
        const val TEMP_VIP_FLAG = "TEMPVIP"

    }

    fun getVipType(): Int {
        return when (authFlag) {
            TEMP_VIP_FLAG -> {
                TEMP_VIP
            }
            else -> {
                BASE_VIP
            }
        }
    }

    fun subSoonToExpire(): Boolean {
        renewalTime?.let {
            // Seconds are turned into milliseconds. Only day-of-year is compared, so a renewal in
            // early January checked in late December gives a negative offset and returns false.
            val nextSubTime = DateTime(it*1000)
            val today = DateTime.now()
            val dayOffset = nextSubTime.dayOfYear - today.dayOfYear
            return dayOffset in 1..5
        }
        return false
    }

}
