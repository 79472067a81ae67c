/*
 * Manages a search-type selector inside a FilterSearchView. The label's text is the only record of
 * the current type, and it is matched back by title to one of three fixed SearchTypeBean entries.
 * init binds the views and the click handler, and must run first. A click opens a GuideChain popup
 * under the search group, and a pick there flows through onTypeReSelected and updateSearchType,
 * which rewrite the label and notify each registered SearchTypeListener. The arrow view stays
 * flipped while the popup is open.
 */
package com.jaltetro.huiben.search.input

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.search.FilterSearchView
import com.jaltetro.huiben.search.data.SearchTypeBean
import com.jaltetro.huiben.search.data.SearchTypeChangeNotify
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.ViewClickUtil
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.Logger2 as Logger
import popup.GuideChain
import res.R

class SearchInputTypeWrapper {

    companion object {

        /**
         * This is shared by every instance, and nothing in this class emits to it. With no replay
         * or buffer, emit suspends until subscribers take the value, and late collectors miss
         * earlier values.
         */
        private val typeChangeFlow = MutableSharedFlow<SearchTypeChangeNotify>()

        fun getTypeChangeFlow(): MutableSharedFlow<SearchTypeChangeNotify> {
            return typeChangeFlow
        }

        /**
         * The list is rebuilt from resources on every call, so the titles follow the current
         * string resources. The list order (codes 1, 3, 2) differs from numeric order, and both
         * finders return the first match.
         */
        fun getAllTypes(): List<SearchTypeBean> {
            val app = Utils.getApp()
            val sourceStr = app.resources.getString(R.string.search_input_type_hb)
            val bookStr = app.resources.getString(R.string.search_input_type_audio)
            val authorStr = app.resources.getString(R.string.search_input_type_video)
            val types = listOf(
                SearchTypeBean(sourceStr, 1),
                SearchTypeBean(bookStr, 3),
                SearchTypeBean(authorStr, 2),
            )
            return types
        }

        /**
         * A label text that equals none of the three titles gives null.
         */
        fun findTypeByTitle(selectedText: String): SearchTypeBean? {
            return getAllTypes().firstOrNull { TextUtils.equals(it.title, selectedText) }
        }

        fun findTypeByType(selectedSearType:Int): SearchTypeBean? {
            return getAllTypes().firstOrNull { it.type == selectedSearType }
        }

    }

    private var searchGroupView: View? = null
    private var attachView: View? = null

    private var arrowView: View? = null

    private var typeTextView: TextView? = null
    private var popupWindow: GuideChain? = null

    /**
     * Iteration works on a snapshot, so a listener may add or remove listeners during
     * notifyListeners without a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<SearchTypeListener>()

    fun onTypeReSelected(chooseSearchType: SearchTypeBean?) {
        // A null pick from the popup is ignored.
        chooseSearchType ?: return
        val currentType = getCurrentType()
        if (currentType != null && chooseSearchType.type == currentType.type) {
            Logger.e("onSearchTypeReSelected,current type: ${currentType.title} is equal choose type: ${chooseSearchType.title}")
            return
        }
        updateSearchType(chooseSearchType)
    }


    private fun updateSearchType(chooseSearchType: SearchTypeBean) {
        val currentType = getCurrentType()
        // This repeats the same-type check, so a direct call also skips relabeling and notifying
        // when the type is unchanged.
        if ((currentType != null && chooseSearchType.type == currentType.type)) {
            Logger.e("onSearchTypeChange,current type: ${currentType.title} is equal choose type: ${chooseSearchType.title}")
            return
        }
        typeTextView?.text = chooseSearchType.title

        Logger.d("activity:${typeTextView?.context},onSearchTypeChange,choose type: ${chooseSearchType.title}")
        notifyListeners(chooseSearchType)
    }

    fun getCurrentType(): SearchTypeBean? {
        // An unbound view gives an empty string, and getCurrentType returns null unless some title
        // matches it.
        val selectedText = typeTextView?.text?.toString() ?: ""
        return findTypeByTitle(selectedText)
    }

    private fun notifyListeners(chooseSearchType:SearchTypeBean) {
        listeners.forEach {
            it.onTypeChanged(chooseSearchType)
        }
    }

    private fun bindViews(searchInputView: FilterSearchView, defaultTypeText: String) {
        searchGroupView = searchInputView
        attachView = searchInputView.findViewById<View>(R.id.search_type_layout)
        arrowView = searchInputView.findViewById<View>(R.id.search_type_arrow)
        typeTextView = searchInputView.findViewById<TextView>(R.id.search_type_text)
        typeTextView?.text = defaultTypeText

    }

    private fun setClickListener() {
        attachView?.let {
            ViewClickUtil.setOnClick(it){
                showSearchTypeDialog()
            }
        }
    }

    private fun resetArrowRotation() {
        arrowView?.rotation = 0f
    }

    fun addListener(listener: SearchTypeListener) {
        // Duplicates are skipped, so each listener hears each change once.
        if (listeners.contains(listener)) {
            return
        }
        listeners.add(listener)
    }

    fun removeListener(listener: SearchTypeListener) {
        listeners.remove(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    /**
     * Until this runs, attachView is null and showSearchTypeDialog returns at once.
     */
    fun init(searchInputView: FilterSearchView, defaultTypeText: String) {
        bindViews(searchInputView, defaultTypeText)
        setClickListener()
    }

    fun dismissDialog() {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
    }

    fun showSearchTypeDialog() {
        attachView ?: return
        // A second click while the list is open closes it
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            return
        }
        val currentTypeText = typeTextView?.text?.toString() ?: ""
        if (currentTypeText.isEmpty()) {
            Logger.i("onSearchTypeChange,current type is empty")
            return
        }
        // The host must be a live FragmentActivity and the anchor must have a window token, so the
        // popup has a window to attach to.
        val searchGroupView = this.searchGroupView ?: return
        val context = searchGroupView.context
        val activity = context as? FragmentActivity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            Logger.i("showSearchTypeListDialog,activity state exception")
            return
        }
        if (searchGroupView.windowToken == null) {
            Logger.i("showSearchTypeListDialog,windowToken of the mSearchGroupView is null")
            return
        }
        // The arrow turns 180 degrees while the list is open, and the dismiss listener below turns
        // it back to 0.
        arrowView?.rotation = 180f
        // A new popup is built on each open. attachView was checked non-null at the top, and the
        // callback sends the picked type through onTypeReSelected.
        popupWindow = GuideChain(attachView!!.context, currentTypeText) {
            onTypeReSelected(it)
        }
        popupWindow?.setOnDismissListener {
            resetArrowRotation()
        }
        // The popup drops below the search group, offset 8 dp converted to pixels.
        popupWindow?.showAsDropDown(searchGroupView, 0, DensityUtil.dp2px(8f))
    }

}
