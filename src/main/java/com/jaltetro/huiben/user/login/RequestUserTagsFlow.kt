/*
 * Fetches the user's tags, merges them into the map from getUserTags and returns that map; it
 * returns null when there is no big uid, the result is unsuccessful, or an exception is thrown.
 */
package com.jaltetro.huiben.user.login

import api.PictureBookApi
import com.jaltetro.huiben.net.NetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2

internal suspend fun UserServiceImp.requestUserTags(): HashMap<String, String>? {
    return try {
        supervisorScope {
            getUserBigUid()?.let { uid ->
                val netManager = NetManager.retrofit()
                val api = netManager.create(PictureBookApi::class.java)
                api.getUserTags(uid)
            }?.takeIf {
                it.isSuccess
            }?.let {
                val map = it.data
                // A successful result with null data still returns the existing map unchanged.
                map?.let {
                    getUserTags().putAll(it)
                }
                getUserTags()
            }
        }
    } catch (e: Exception) {
        Logger2.exception(e)
        withContext(Dispatchers.Main) { null }
    }
}
