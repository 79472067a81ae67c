/*
 * Supports the end-of-reading page. Creating the module records that a read was completed.
 * getReadEndData reports the current book as finished, then fetches recommendations and a read
 * count in parallel and hands both to a callback on the main thread. Ad configuration for the page
 * is fetched separately and posted into a LiveData that callers observe.
 */
package com.jaltetro.huiben.home.read

import androidx.lifecycle.MutableLiveData
import app.api.picturebook.PictureBookApi
import app.db.dao.BookReadRecordDao
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.ReadRecordReqBean
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.home.data.ReadCountBean
import com.jaltetro.huiben.home.data.ReadEndBean
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IBookStateService
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.service.jservice.getAdService
import home.HomeApi
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import kotlinx.coroutines.Dispatchers

class ReadEndModule: BaseModule() {

    /**
     * Shared by getAdLiveData and getYDXLYConfig. It is filled through postValue, so observers
     * receive the value on the main thread.
     */
    private val adLiveData = MutableLiveData<WxH5AdBean>()

    private val bookStateService: IBookStateService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).bookStateService
    }

    /**
     * This stays null when the database holder or database is unavailable. In that case a
     * logged-out user's read count falls back to 0.
     */
    private val readRecordDao:BookReadRecordDao? by lazy {
        ServiceLocator.databaseHolder()?.getAppDatabase()?.getBookReadRecordDao()
    }

    private val userService:IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    init {
        // This is written on every construction of the module, so merely creating it marks a read
        // as completed.
        AniBookUserStorage.putBoolean("KV_IS_ALREADY_READ_COMPLETED",true)
    }

    /**
     * 发送请求，获取结束页的数据
     * resId：资源id
     */
    fun getReadEndData(resId: String,hjId: String?, callback: (ReadEndBean?,Int) -> Unit) {
        // Any exception thrown in the IO coroutine lands here. The callback then gets a null bean
        // and a count of 0 rather than partial data.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            NetManager.scope().launch {
                Logger2.error(throwable, "请求阅读结束页数据出错")
                callback.invoke(null,0)
            }
        }
        NetManager.scope().launch(Dispatchers.IO + exceptionHandler) {

            if (bookStateService.getCurrentBook()?.resId.isNullOrEmpty()){
                Logger2.debug("resId = ${bookStateService.getCurrentBook()?.resId}, bookFlag = ${bookStateService.getCurrentBook()?.bookCode}, bookCode = ${bookStateService.getCurrentBook()?.bookCode}")
            }

            //先上报
            val pictureBookApi = NetManager.retrofit().create(PictureBookApi::class.java)
            // The finish report completes before either fetch starts, so if it throws, both
            // fetches are skipped and the handler runs.
            pictureBookApi.getUserLearnBook(
                ReadRecordReqBean(bookStateService.getCurrentBook()?.bookCode,bookStateService.getCurrentBook()?.resId,"FINISH")
            )
            Logger2.info("上报数据完成，开始获取列表数据")


            var recommendBean: NetResponse<ReadEndBean>? = null
            // Both requests run concurrently as children of this coroutine. Their results go into
            // the captured vars, which are read only after both awaits.
            val recommendJob = async {
                val homeApi = NetManager.retrofit().create(HomeApi::class.java)
                recommendBean = homeApi.getResourceRecommend(resId,hjId)
            }

            var readCountBean: NetResponse<ReadCountBean>? = null
            val readCountJob = async {
                val homeApi = NetManager.retrofit().create(HomeApi::class.java)
                readCountBean = homeApi.getReadCount()
            }

            recommendJob.await()
            readCountJob.await()

            // Logged-out users get their count from the local DAO. Logged-in users get countBook
            // from the server, and a null response or field gives 0; for example, logged in with
            // countBook 5 yields 5.
            val readCount =
                if (!userService.isLogin()) {
                    readRecordDao?.countReadBooks() ?: 0
                }else{
                    readCountBean?.run {
                        data?.countBook?:0
                    }?:0
                }

            // The callback runs on the main thread, so it can update the UI directly.
            withContext(Dispatchers.Main){
                callback.invoke(recommendBean?.data,readCount)
            }
        }
    }

    fun getAdLiveData():MutableLiveData<WxH5AdBean>{
        return adLiveData
    }

    /**
     * This starts the fetch for the "EndPageLinkAD" slot and returns the LiveData at once, before
     * the value arrives. If getAdService() returns null, nothing is fetched.
     */
    fun getYDXLYConfig(): MutableLiveData<WxH5AdBean> {
        getAdService()?.fetchWxH5AdConfig("EndPageLinkAD") {
            getAdLiveData().postValue(it)
        }
        return adLiveData
    }
}
