/*
 * A search box that inflates its own layout and, from a styled boolean attribute, runs in one of
 * two modes. With editing off, the edit text is disabled and taps on the visible divider are
 * reported as edit clicks; with editing on, the divider is hidden and every text change is
 * reported to the text-changed listener. A click on the clear icon is reported as an icon click in
 * both modes. Both listeners live in nullable fields filled by setters after construction, and
 * getSearchTextContent falls back to the hint when nothing is typed.
 */
package com.jaltetro.huiben.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.search.databinding.SearchLayoutEditBinding

/**
 * @description 筛选器搜索组件
 */
class FilterSearchView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {
    /**
     * Assigned once in init by inflating the layout, and read by every method below.
     */
    private val binding: SearchLayoutEditBinding

    /**
     * Null until setOnSearchClickListener is called, and each click before then is dropped by the
     * safe call.
     */
    private var onSearchClickListener: OnSearchClickListener? = null

    private var onSearchTextChangedListener: OnSearchTextChangedListener? = null

    init {
        // attachToRoot is true, so the inflated views become children of this layout, and binding
        // must exist before the attribute branch touches its views.
        binding = SearchLayoutEditBinding.inflate(LayoutInflater.from(context), this, true)
        // attributeSet is non-null by the constructor's type, so this view can only be built from
        // XML or with an explicit attribute set.
        val a = context.obtainStyledAttributes(attributeSet, SearchStyleable.FilterSearchView, 0, 0)
        // 是否可输入
        val editEnabled = a.getBoolean(SearchStyleable.FilterSearchView_enabled, false)
        // The default is false, so a view declared without the attribute is read-only.
        binding.editText.isEnabled = editEnabled
        // The typed array is released here, so it must not be read after this line.
        a.recycle()
        if (!editEnabled) {
            binding.divider.visibility = View.VISIBLE
            // Only in the read-only mode does a tap produce onSearchEditClick, passing the
            // disabled edit text.
            binding.divider.setOnClickListener {
                onSearchClickListener?.onSearchEditClick(binding.editText)
            }
        } else {
            binding.divider.visibility = View.GONE
            // The watcher is added only in the editable mode, so a read-only box never reports
            // text changes.
            binding.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Fires after every change, including setText calls from code, and passes the
                    // edit text rather than the Editable.
                    onSearchTextChangedListener?.onSearchTextChanged(binding.editText)
                }

            })
        }
        // The view does not clear any text itself; what the click does is left entirely to the
        // listener.
        binding.clearIcon.setOnClickListener {
            onSearchClickListener?.onSearchIconClick(binding.clearIcon)
        }
    }

    /**
     * 获取编辑框对象
     */
    fun getEditText() = binding.editText

    /**
     * 设置检索内容回显
     */
    fun setHintText(text: String) {
        // This hint is also the value getSearchTextContent returns while the box is empty.
        binding.editText.hint = text
    }

    /**
     * 获取检索内容，没有输入，则获取 hint 内容
     */
    fun getSearchTextContent() =
        if (binding.editText.text.toString().isEmpty()) binding.editText.hint.toString() else binding.editText.text.toString()

    /**
     * 设置检索按钮点击事件
     */
    fun setOnSearchClickListener(searchClickListener: OnSearchClickListener) {
        // Replaces any earlier listener; only one is kept.
        this.onSearchClickListener = searchClickListener
    }

    /**
     * 设置编辑框内容监听回调事件
     */
    fun setOnSearchTextChangedListener(searchTextChangedListener: OnSearchTextChangedListener) {
        this.onSearchTextChangedListener = searchTextChangedListener
    }

    /**
     * 搜索组件：编辑框点击事件
     */
    interface OnSearchClickListener {
        /**
         * Called on a clear-icon click in either mode.
         */
        fun onSearchIconClick(btn: AppCompatImageView)
        /**
         * Called only when editing is disabled, from the divider click.
         */
        fun onSearchEditClick(editText: AppCompatEditText)
    }

    /**
     * 搜索组件：编辑框change事件
     */
    interface OnSearchTextChangedListener {
        fun onSearchTextChanged(editText: AppCompatEditText)
    }
}
