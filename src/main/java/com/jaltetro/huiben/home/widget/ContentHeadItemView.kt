/*
 * A header row that takes its icon and title from XML attributes at inflation and keeps its
 * divider's enabled state matched to its own.
 */
package com.jaltetro.huiben.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.jaltetro.huiben.home.databinding.HomeContentHeadItemBinding

import s4.StyleableRes

class ContentHeadItemView(context: Context, attributeSet: AttributeSet?):
    ConstraintLayout(context, attributeSet) {

    /**
     * binding is public so that the doClick extension can attach its listener to divider.
     */
    val binding: HomeContentHeadItemBinding = HomeContentHeadItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // If an attribute is missing, getDrawable and getString return null, which leaves the icon
        // empty and the title blank.
        val ta = context.obtainStyledAttributes(attributeSet, StyleableRes.ContentHeadItemView)
        binding.iconImage.setImageDrawable(ta.getDrawable(StyleableRes.ContentHeadItemView_icon))
        binding.titleText.text = ta.getString(StyleableRes.ContentHeadItemView_title)
        ta.recycle()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // divider is the click target used by doClick, so disabling the row also disables that
        // view.
        binding.divider.isEnabled = enabled
    }
}
