package com.jaltetro.huiben.ad.agdivision

import android.util.SparseArray
import com.jaltetro.huiben.bean.ItemContent
import java.io.Serializable

/**
 * 选中的卡片
 */
data class CheckedChoiceVo(
        val harvest: SparseArray<ItemContent> = SparseArray(),
        var age: ItemContent? = null,//孩子年期
        val like: SparseArray<ItemContent> = SparseArray(),
        var book: ItemContent? = null//绘本
) : Serializable {
    /**
     * True once any of the four selections is set; empty arrays and null fields count as no data.
     */
    fun hasData(): Boolean {
        return harvest.size() > 0 || age != null || like.size() > 0 || book != null
    }
}
