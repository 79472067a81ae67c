/*
 * Fetches the blocklist and stores its resource ids in UserStorage.blackList. A failed response,
 * null data, null hbResps or an empty hbResps list each reset it to an empty set.
 */
package com.jaltetro.huiben.user.login

import app.api.picturebook.BlocklistApi
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.storage.UserStorage
import logging.Logger2

class CheckBlacklistTask
{

    suspend fun run(
    ) {
        val listResponse = NetManager.apiClient().create(BlocklistApi::class.java).getBlocklist();
        if (listResponse.isSuccess && listResponse.data != null && listResponse.data?.hbResps != null) {
            if (listResponse.data != null && listResponse.data!!.hbResps != null && listResponse.data!!.hbResps!!
                    .isNotEmpty()
            ) {
                Logger2.info("获取黑名单列表成功 >> ${listResponse.data?.getResIds()}")
                // Only a non-empty hbResps list reaches getResIds.
                UserStorage.blackList = listResponse.data!!.getResIds()
            } else {
                UserStorage.blackList = setOf()
            }
        } else {
            UserStorage.blackList = setOf()
        }
    }
}
