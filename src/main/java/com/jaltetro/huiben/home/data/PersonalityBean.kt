/*
 * Groups a titled list of books into a typed list item that always reports view type 12.
 */
package com.jaltetro.huiben.home.data

import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.TypedItem
import java.io.Serializable

data class PersonalityBean(
    val bookBeanList: ArrayList<AniBookBean>,
    var title: String,
    var hintText: String,
    val likeList: ArrayList<String>? = null,
    val titleV2: String? = null,
    ) : TypedItem, Serializable {

    /**
     * Changes each book in place, so anything else holding these same AniBookBean objects also
     * loses its local download info.
     */
    fun cleanDownloadState() {
        bookBeanList.forEach {
            it.localBookInfo = null
        }
    }

    override val type: Int
        get() = 12

}
