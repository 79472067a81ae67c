/*
 * Declares the Retrofit endpoints for the task and reward feature: reading the task list, currency
 * and exchange records, claiming awards, redeeming exchange products, and reporting completed
 * actions. Each suspend call posts to its path, sends its request bean as the body through the
 * configured converter, and returns the server payload inside a NetResponse wrapper. getTaskList
 * is the only call whose body has a default, a fresh TaskRequestBean, so callers may omit it.
 */
package com.jaltetro.huiben.task

import com.jaltetro.huiben.bean.NetExChangeBean
import com.jaltetro.huiben.bean.NetTaskBean
import com.jaltetro.huiben.bean.TaskRequestBean
import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.task.record.ExChangeRecordNetBean
import com.jaltetro.huiben.task.record.ExChangeTaskRecordRequestBean
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates the implementation, and every method is suspend, so each call must run inside
 * a coroutine. Because each path starts with a slash, it resolves against the host of the base URL
 * and ignores any path segment the base URL carries.
 */
interface TaskApi {
    /**
     * 获取任务列表
     */
    @POST("/api/huashan/rest/user/achievement/v1/info")
    suspend fun getTaskList(@Body requestBean: TaskRequestBean? = TaskRequestBean()): NetResponse<List<NetTaskBean>>

    /**
     * 领取故事豆
     */
    @POST("/api/huashan/rest/user/achievement/v1/receiveAward")
    suspend fun receiveAward(@Body requestBean: TaskRequestBean): NetResponse<List<TaskReceiveAward>>


    /**
     * Posts a TaskRequestBean to the universal user-achievement report path, as reportSubsWxMp
     * does, and returns only a Boolean inside the response wrapper.
     */
    @POST("/api/huashan/rest/universal/user-achievement/v1/report/innerBuyVip")
    suspend fun reportInnerBuyVip(@Body requestBean: TaskRequestBean): NetResponse<Boolean>

    /**
     * 获取兑换记录
     */
    @POST("/api/huashan/rest/user/exchange/v1/info")
    suspend fun getExChangeRecord(@Body requestBean: ExChangeTaskRecordRequestBean): NetResponse<ExChangeRecordNetBean>

    /**
     * 获取兑换列表
     */
    @POST("/vulcan/taishan/api/exchange-store/hb/v1/products")
    suspend fun getExChangeProducts(): NetResponse<List<NetExChangeBean>>

    /**
     * 兑换
     */
    @POST("/vulcan/taishan/api/exchange-store/hb/v1/exchange")
    suspend fun exchange(@Body requestBean: TaskRequestBean): NetResponse<Boolean>

    /**
     * 上报订阅服务号结果
     */
    @POST("/api/huashan/rest/universal/user-achievement/v1/report/subsWxMp")
    suspend fun reportSubsWxMp(@Body requestBean: TaskRequestBean): NetResponse<Boolean>

    /**
     * 获取货币信息
     */
    @POST("/api/huashan/rest/user/currency/v1/info")
    suspend fun getCurrencyInfo(): NetResponse<List<TaskMoneyInfo>>

    /**
     * 完成体验课程
     */
    @POST("/jojosherlock/picturebook/api/achievement/v1/finish-experience-course\n")
    suspend fun finishExperienceCourse(@Query("classId") classId: String): NetResponse<Boolean>
}
