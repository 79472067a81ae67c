/*
 * Pairs a book's own code with its interface resource id, and is serializable.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import java.io.Serializable

data class PicBookData(
    /**
     * 绘本真实id
     */
    val bookCode: String,
    /**
     * 接口资源id
     */
    val resId: String
) : Serializable
