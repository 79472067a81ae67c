/*
 * Fetches one multimedia resource by id with a Retrofit suspend GET, wrapped in a NetResponse.
 */
package app.api.picturebook

import com.jaltetro.huiben.bean.AniBookResource
import com.jaltetro.huiben.net.NetResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MultimediaResourceApi {
    /**
     * Retrofit leaves out a null query value, so a null resourceType or readType drops that
     * parameter.
     */
    @GET("/jojosherlock/picturebook/api/v1/multimedia-resources/{id}")
    suspend fun getMultimediaResource(
        @Path("id") resourceId: String,
        @Query("resourceType") resourceType: String?,
        @Query("readType") readType: String?
    ) : NetResponse<AniBookResource?>
}
