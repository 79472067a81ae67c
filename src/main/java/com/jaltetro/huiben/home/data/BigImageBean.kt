/*
 * A list item holding an image URL, its source card data and an optional ad config. As a TypedItem
 * it reports type 3.
 */
package com.jaltetro.huiben.home.data

import com.jaltetro.huiben.bean.NetCardDataBean
import com.jaltetro.huiben.bean.TypedItem
import com.jaltetro.huiben.bean.WxH5AdBean
import org.json.JSONObject
import java.io.Serializable

data class BigImageBean(
    val id: String,
    val imgUrl: String,
    val materialType: String,
    val sourceData: NetCardDataBean,
    val configInstanceRes: WxH5AdBean? = null
) : Serializable, TypedItem {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var analyseObj: JSONObject? = null

    override val type: Int get() = 3
}
