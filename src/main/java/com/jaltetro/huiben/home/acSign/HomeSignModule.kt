/*
 * Loads the home screen's recommended picture-book list and the user's sign-in state over the
 * network, and publishes both through flows that the UI collects. Neither request returns a value
 * to its caller; each launches a coroutine on NetManager's shared scope with Dispatchers.IO and
 * reports results only through the flows. The list goes into bookListFlow, which
 * indexOfDownloading then searches. The firstLoad flag is the state that successive list requests
 * share.
 */
package com.jaltetro.huiben.home.acSign

import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.bean.SignStateBean
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import home.HomeApi
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger2

class HomeSignModule : BaseModule() {

    /**
     * Starts empty, so indexOfDownloading returns -1 until a load succeeds; empty or failed
     * responses leave the previous list in place.
     */
    val bookListFlow = MutableStateFlow<List<AniBookBean>>(emptyList())

    /**
     * Has no replay, so only collectors already subscribed see an emission; null means no data or
     * a failed request.
     */
    val signStateFlow = MutableSharedFlow<SignStateBean?>()

    // Sent with the list request; cleared once a non-empty list has been loaded
    private var firstLoad = true

    /**
     * Resolved on first use, so getListFlow is the first call that needs the route service.
     */
    private val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    /**
     * Searches the current snapshot in order and returns the first item that reports it is
     * downloading this book, or -1.
     */
    fun indexOfDownloading(localBookInfo: LocalBookInfo): Int {
        val list = bookListFlow.value
        for (i in list.indices) {
            val item = list[i]
            if (item.isDownloading(localBookInfo)) {
                return i
            }
        }
        return -1
    }

    fun getListFlow() {
        // Logs on a fresh coroutine; after a failure bookListFlow and firstLoad keep their old
        // values.
        val handler = CoroutineExceptionHandler { _, throwable ->
            NetManager.instance.getScope().launch {
                Logger2.logThrowable(throwable, "获取推荐绘本列表接口失败，网络错误")
            }
        }
        NetManager.instance.getScope().launch(Dispatchers.IO + handler) {
            val api = NetManager.instance.getApiClient().create(HomeApi::class.java)
            val response = api.getRecommendList(firstLoad, userService.isVip())
            if (response.data.isNullOrEmpty()) {
                Logger2.log("获取推荐绘本列表接口失败，没有绘本数据")
            } else {
                val books = ArrayList<AniBookBean>()
                response.data?.forEach {
                    books.add(it.toAniBookBean())
                }
                firstLoad = false
                // A StateFlow skips a list equal to the current value, so collectors are not
                // notified again for an unchanged list.
                bookListFlow.emit(books)
            }
        }
    }

    fun getSignInfo() {
        // Emitting null here lets collectors treat a thrown failure the same as a response without
        // data.
        val handler = CoroutineExceptionHandler { _, throwable ->
            NetManager.instance.getScope().launch {
                Logger2.reportThrowable(throwable, "请求签到接口失败")
                signStateFlow.emit(null)
            }
        }
        NetManager.instance.getScope().launch(Dispatchers.IO + handler) {
            val api = NetManager.instance.getApiClient().create(HomeApi::class.java)
            val response = api.getSignInInfo()
            if (response.data == null) {
                signStateFlow.emit(null)
            } else {
                signStateFlow.emit(response.data)
            }
        }
    }
}
