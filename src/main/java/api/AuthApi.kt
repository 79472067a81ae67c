package api

import com.jaltetro.huiben.net.NetResponse
import com.jaltetro.huiben.user.bean.LoginResultBean
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Token for a user id, used by the developer's simulated login.
 */
interface AuthApi {

    @GET("/jojosherlock/picturebook/api/account/v1/uid-login/{uid}")
    suspend fun getToken(@Path("uid") uid: String): NetResponse<LoginResultBean>
}
