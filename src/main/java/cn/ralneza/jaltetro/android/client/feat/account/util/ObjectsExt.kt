/*
 * Detects a key reused for the same object: each call records the key for that object and logs an
 * error when it equals the key recorded before.
 */
package cn.ralneza.jaltetro.android.client.feat.account.util

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

import java.util.HashMap

object ObjectsExt {

    private val keyMap = HashMap<Any, String>()

    private fun lastKeyEqual(obj: Any, key: String?) : Boolean {
        if (key.isNullOrEmpty()) {
            return false
        }
        // HashMap.put returns the previous key, so equality means a repeat. Null or empty keys
        // never log and never overwrite the stored key.
        return key == keyMap.put(obj, key)
    }

    /**
     * 相同key值，错误输出
     */
    fun logErrorWhenEquals(obj: Any, key: String?, reason: String) {
        if (lastKeyEqual(obj, key)) {
            AccountLogger.e(":微信CODE重复使用排查", "${obj.javaClass.simpleName} key $key reason $reason")
        }
    }

}
