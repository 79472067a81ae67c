/*
 * Declares storage for a human-check URL, a check count and its update time, with clear to wipe
 * them.
 */
package cn.ralneza.jaltetro.android.client.feat.account.storage

interface IVerificationStorage {
    fun saveHumanCheckUrl(url: String)
    fun saveHumanCheckCount(count: Int)
    fun saveHumanCheckCountTime(time: Long)
    fun getHumanCheckCount(): Int
    fun getHumanCheckCountTime(def: Long): Long
    fun getHumanCheckUrl(): String
    fun clear()
}
