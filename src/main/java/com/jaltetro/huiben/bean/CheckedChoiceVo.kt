package com.jaltetro.huiben.bean

import android.util.SparseArray
import java.io.Serializable

data class CheckedChoiceVo(
    val harvest: SparseArray<ItemContent> = SparseArray(),
    var age: ItemContent? = null,
    val like: SparseArray<ItemContent> = SparseArray(),
    var book: ItemContent? = null
) : Serializable {
    /**
     * True once any choice exists: harvest or like nonempty, or age or book set.
     */
    fun hasData(): Boolean {
        return harvest.size() > 0 || age != null || like.size() > 0 || book != null
    }
}
