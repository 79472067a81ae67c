/*
 * Stores the human-check values in a private SharedPreferences file through one lazily created
 * instance per process. Each save writes a single key with apply, so the new value is visible in
 * memory at once while the disk write happens asynchronously. When a key is absent, reads return
 * 0, the caller's default, or an empty string.
 */
package cn.ralneza.jaltetro.android.client.feat.account.storage

import android.content.Context
import android.content.SharedPreferences

class VerificationStorage private constructor(context: Context) :
    IVerificationStorage {
    private val storageName = "VerificationStorage"
    private val humanCheckCount = "human_check_count"
    private val humanCheckUpdateTime = "human_check_update_time"
    private val humanCheckUrl = "human_check_url"
    private val sp: SharedPreferences

    override fun saveHumanCheckUrl(url: String) {
        val edit: SharedPreferences.Editor = sp.edit()
        edit.putString(humanCheckUrl, url)
        edit.apply()
    }

    override fun saveHumanCheckCount(count: Int) {
        val edit: SharedPreferences.Editor = sp.edit()
        edit.putInt(humanCheckCount, count)
        edit.apply()
    }

    override fun saveHumanCheckCountTime(time: Long) {
        val edit: SharedPreferences.Editor = sp.edit()
        edit.putLong(humanCheckUpdateTime, time)
        edit.apply()
    }

    override fun getHumanCheckCount(): Int {
        return sp.getInt(humanCheckCount, 0)
    }

    override fun getHumanCheckCountTime(def: Long): Long {
        return sp.getLong(humanCheckUpdateTime, def)
    }

    override fun getHumanCheckUrl(): String {
        // getString's result is nullable in Kotlin, so the elvis operator guarantees a non-null
        // return.
        return sp.getString(humanCheckUrl, "")?:""
    }

    override fun clear() {
        val edit: SharedPreferences.Editor = sp.edit()
        // Removes every key in this preferences file, not only the three named here.
        edit.clear()
        edit.apply()
    }

    init {
            this.sp = context.getSharedPreferences(storageName, Context.MODE_PRIVATE)
    }

    companion object {

        private var me : IVerificationStorage? = null

        /**
         * Creation is double-checked under the class lock, and the context from the first call is
         * the one kept; contexts passed on later calls are ignored.
         */
        fun getVerificationStorage(context: Context): IVerificationStorage {
            if (me == null) {
                synchronized(VerificationStorage::class.java) {
                    if (me == null) {
                        me = VerificationStorage(context)
                    }
                }
            }
            return me!!
        }
    }
}
