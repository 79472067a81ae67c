/*
 * Recommendation data for one age type, holding its text, period, training directions and related
 * entries, all nullable.
 */
package com.jaltetro.huiben.ad.bean

import java.io.Serializable

data class NewAgeRecommend(
    val ageType: String?,
    val content: String?,
    val period: String?,
    val trainingDirection: List<String>?,
    val hjInfoResps: List<NewAgeRecommendHJ>?,
): Serializable {
}
