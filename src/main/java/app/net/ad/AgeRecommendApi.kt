package app.net.ad

import com.jaltetro.huiben.ad.bean.NewAgeRecommend
import com.jaltetro.huiben.net.NetResponse
import ya.f

interface AgeRecommendApi {
    /**
     * The path is relative. The call suspends and takes no parameters.
     */
    @f("/jojosherlock/picturebook/api/home-page/age-recommendations/match-result/v1/list")
    suspend fun fetchAgeRecommendations(): NetResponse<List<NewAgeRecommend>>
}
