/*
 * Holds selected ItemContent values in two keyed SparseArray collections and two single nullable
 * slots. SparseArray cannot be serialized, so writeReplace hands Java serialization a Form that
 * holds plain maps. On reading, Form's readResolve turns those maps back into SparseArrays inside
 * a new CheckedChoiceVo.
 */
package com.jaltetro.huiben.bean

import android.util.SparseArray
import java.io.Serializable

data class CheckedChoiceVo(
    val harvest: SparseArray<ItemContent> = SparseArray(),
    var age: ItemContent? = null,
    val like: SparseArray<ItemContent> = SparseArray(),
    var book: ItemContent? = null
) : Serializable {
    fun hasData(): Boolean {
        return harvest.size() > 0 || age != null || like.size() > 0 || book != null
    }

    /** SparseArray is not Serializable, so Java serialization writes [Form] in place of this object. */
    private fun writeReplace(): Any = Form(harvest.toMap(), age, like.toMap(), book)

    /**
     * Copies each pair by index, so keys 3 and 7 become a map {3=…, 7=…}.
     */
    private fun SparseArray<ItemContent>.toMap() = (0 until size()).associate { keyAt(it) to valueAt(it) }

    private class Form(
        val harvest: Map<Int, ItemContent>,
        val age: ItemContent?,
        val like: Map<Int, ItemContent>,
        val book: ItemContent?
    ) : Serializable {
        private fun Map<Int, ItemContent>.toSparse() = SparseArray<ItemContent>().also { a -> forEach { (k, v) -> a.put(k, v) } }

        private fun readResolve(): Any = CheckedChoiceVo(harvest.toSparse(), age, like.toSparse(), book)
    }
}
