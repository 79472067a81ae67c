/*
 * Records one agreement by id, key and version; equality uses only key and version, so two beans
 * that differ only in id compare equal.
 */
package com.jaltetro.lib.privacy.bean

import androidx.annotation.Keep

@Keep
class PrivacyAgreeBean {

    var id: Long = 0

    var agreementVersion: Int = 0

    var agreementKey = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PrivacyAgreeBean
        if (agreementKey != other.agreementKey) return false
        if (agreementVersion != other.agreementVersion) return false
        return true
    }

    /**
     * Hash combines key and version with multiplier 31 and leaves id out, matching equals.
     */
    override fun hashCode(): Int {
        var result = agreementKey.hashCode()
        result = 31 * result + agreementVersion
        return result
    }
}
