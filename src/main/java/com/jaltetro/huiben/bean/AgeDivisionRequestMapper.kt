/*
 * Builds the submit request from checked choices. The multi-select harvest and like SparseArrays
 * are flattened in index order, while the single age and book items each become a list of zero or
 * one entry. Every entry copies key into attributeValue and name into attributeValueDesc.
 */
package com.jaltetro.huiben.bean

import android.util.SparseArray

/** 单选：未选择时返回空列表 */
private fun singleChoiceList(item: ItemContent?): MutableList<AgeDivisionChoiceVo> {
    return if (item == null) mutableListOf()
    else mutableListOf(AgeDivisionChoiceVo(attributeValue = item.key, attributeValueDesc = item.name))
}

/** 多选：SparseArray 扁平化 */
private fun sparseChoiceList(sparse: SparseArray<ItemContent>): MutableList<AgeDivisionChoiceVo> {
    val list = mutableListOf<AgeDivisionChoiceVo>()
    // An empty SparseArray yields an empty list, so the request carries no choices for that field.
    for (i in 0 until sparse.size()) {
        val content = sparse.valueAt(i)
        list.add(AgeDivisionChoiceVo(attributeValue = content.key, attributeValueDesc = content.name))
    }
    return list
}

/**
 * 将已选 VO 映射为提交接口所需的 RequestBean。
 */
fun CheckedChoiceVo.toRequestVo(): AgeDivisionRequestVo {
    return AgeDivisionRequestVo(
        harvestList = sparseChoiceList(harvest),
        ageList = singleChoiceList(age),
        bookList = singleChoiceList(book),
        likeList = sparseChoiceList(like),
    )
}
