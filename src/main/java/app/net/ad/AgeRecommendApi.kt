/*
 * Retrofit suspending GET with no parameters, returning age recommendation matches wrapped in
 * NetResponse.
 */
package app.net.ad

import com.jaltetro.huiben.ad.bean.NewAgeRecommend
import com.jaltetro.huiben.net.NetResponse
import retrofit2.http.GET

interface AgeRecommendApi {
    @GET("/jojosherlock/picturebook/api/home-page/age-recommendations/match-result/v1/list")
    suspend fun fetchAgeRecommendations(): NetResponse<List<NewAgeRecommend>>
}
