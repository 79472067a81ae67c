/*
 * Fetches VIP info and switches to the main thread; a non-empty list is stored as the current
 * user's auth list and then passed on, while a null or empty list gives a null callback.
 */
package com.jaltetro.huiben.user.login

import com.jaltetro.huiben.bean.VipBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserServiceImp.loadVipInfo(callback: (List<VipBean>?) -> Unit) {
    val vipList = updateVipInfoAsync()
    withContext(Dispatchers.Main) {
        if (vipList.isNullOrEmpty()) {
            callback(null)
        } else {
            // With no current user nothing is stored, but the list is still passed to the
            // callback.
            currentUserBean()?.userAuthList = vipList as ArrayList<VipBean>
            withContext(Dispatchers.Main) {
                callback(vipList)
            }
        }
    }
}
