/*
 * Declares the Retrofit suspend endpoints for the picture-book blocklist. One GET reads the
 * current list, and two POSTs add or remove an entry, each sending its request bean as the body.
 * Every call returns a NetResponse wrapper, and add and remove type their payload as Any?.
 */
package app.api.picturebook

import com.jaltetro.huiben.bean.BlackListBean
import com.jaltetro.huiben.bean.BlacklistAddRequestBean
import com.jaltetro.huiben.bean.BlacklistRemoveReqBean
import com.jaltetro.huiben.net.NetResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit builds the implementation; each path starts with a slash, so it replaces any path part
 * of the base URL.
 */
interface BlocklistApi {
    /**
     * 获取拉黑列表
     * /jojosherlock/picturebook/api/blocklist/v1/list
     */
    @GET("/jojosherlock/picturebook/api/blocklist/v1/list")
    suspend fun getBlocklist(): NetResponse<BlackListBean?>

    /**
     * 添加黑名单
     * /jojosherlock/picturebook/api/blocklist/v1/add
     */
    @POST("/jojosherlock/picturebook/api/blocklist/v1/add")
    suspend fun addToBlocklist(@Body record: BlacklistAddRequestBean): NetResponse<Any?>

    /**
     * 删除黑名单
     * /jojosherlock/picturebook/api/blocklist/v1/remove
     */
    @POST("/jojosherlock/picturebook/api/blocklist/v1/remove")
    suspend fun removeFromBlocklist(@Body record: BlacklistRemoveReqBean): NetResponse<Any?>

}
