/*
 * Carries a changed search type together with an integer source marker.
 */
package com.jaltetro.huiben.search.data

import java.io.Serializable

data class SearchTypeChangeNotify(
    val searchTypeBean: SearchTypeBean,
    val formUI: Int
) : Serializable
