/*
 * Updates the current page whenever the page changes, and updates card progress with the current
 * and total page counts only while isShowCardProcess is true.
 */
package com.jaltetro.huiben.service.book

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep

@Keep
class PicSupportTryReadController @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : SupportTryReadController(context, attrs) {

    override fun onUpdatePage(curPage: Int, totalPage: Int) {
        controlHelper?.updateCurPage(curPage)
        if (!isShowCardProcess) {
            return
        }
        controlHelper?.updateCardProcess(curPage, totalPage)
    }

}
