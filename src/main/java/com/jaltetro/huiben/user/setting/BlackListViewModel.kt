/*
 * Manages the user's book blocklist for a settings screen. blacklist() fetches the list over the
 * network and caches the entries, the cap and the resource ids. removeBlacklist() asks the server
 * to drop one book and, on success, deletes its id from UserStorage. Both return cold flows that
 * run the request on the IO dispatcher and treat a thrown error as a missing response.
 * getBlacklist() and getCountText() read only the cache left by the last fetch.
 */
package com.jaltetro.huiben.user.setting

import androidx.lifecycle.ViewModel
import app.api.picturebook.BlocklistApi
import com.jaltetro.huiben.bean.BlackListBean
import com.jaltetro.huiben.bean.BlacklistRemoveReqBean
import com.jaltetro.huiben.bean.CollectType
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.storage.UserStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.logError
import logging.logi

class BlackListViewModel : ViewModel() {

    private var blacklist: MutableList<BlackListBean.HbResp>? = null
    private var blocklistMaxCount = 0
    private var editing = false

    /**
     * While nothing is cached this returns a new empty list each call, so changes made to it are
     * not kept.
     */
    fun getBlacklist() = blacklist ?: mutableListOf()

    fun isEditing() = editing

    fun setEditing(editing: Boolean) {
        this.editing = editing
    }

    /**
     * For example, 3 cached entries and a cap of 10 give "(3/10)"; before any successful fetch it
     * shows "(0/0)".
     */
    fun getCountText() = "(" + getBlacklist().size + "/" + blocklistMaxCount + ")"

    fun blacklist(): Flow<BlackListBean?> {
        return flow {
            // The cache is emptied before the request, so a failed or empty response leaves it
            // empty rather than stale.
            getBlacklist().clear()
            val netResp = withContext(Dispatchers.IO) {
                try {
                    supervisorScope {
                        NetManager.instance.create(BlocklistApi::class.java)
                            .getBlocklist()
                    }
                } catch (e: Exception) {
                    logError(e)
                    val reponse = withContext(Dispatchers.Main) {
                        logError(e)
                        null
                    }
                    reponse
                }
            }
            // A thrown request ends this flow with no emission at all, whereas removeBlacklist
            // emits null in the same case.
            if (netResp == null) {
                return@flow
            }
            val list = netResp.data?.hbResps
            // A successful response with no entries is handled like a failure: null is emitted and
            // the cap and stored ids keep their previous values.
            if (netResp.isSuccess && !list.isNullOrEmpty()) {
                logi("获取黑名单列表成功 >> ${netResp.data?.getResIds()}")
                blacklist = netResp.data?.hbResps?.toMutableList()
                blocklistMaxCount = netResp.data?.hbBlocklistMaxCount ?: 0
                // The non-null assertion holds because a non-empty list above implies data is
                // non-null.
                UserStorage.blackList = netResp.data!!.getResIds()
                emit(netResp.data)
            } else {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    fun removeBlacklist(id: Int): Flow<Any?> {
        return flow {
            val netResp = withContext(Dispatchers.IO) {
                try {
                    supervisorScope {
                        val reqBean = BlacklistRemoveReqBean(id, CollectType.BOOK.netReqStr)
                        NetManager.instance.create(BlocklistApi::class.java)
                            .removeFromBlocklist(reqBean)
                    }
                } catch (e: Exception) {
                    logError(e)
                    val reponse = withContext(Dispatchers.Main) {
                        logError(e)
                        null
                    }
                    reponse
                }
            }
            if (netResp == null) {
                emit(null)
                return@flow
            }
            if (netResp.isSuccess) {
                emit(netResp.data)
                // Only UserStorage is updated; the cached list and count stay unchanged until
                // blacklist() is collected again.
                UserStorage.removeFromBlackList(id.toString())
            } else {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }
}
