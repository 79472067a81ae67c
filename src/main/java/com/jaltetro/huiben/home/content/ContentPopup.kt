/*
 * A popup on the age-changed layout binding, with a protected constructor and a private
 * checked-and-text data type.
 */
package com.jaltetro.huiben.home.content

import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.home.databinding.HomePopAgeChangedBinding

class ContentPopup protected constructor() :
    BasePopupWindow<HomePopAgeChangedBinding>(null) {
    private data class ContentData(val isChecked: Boolean, val text: String)
}
