/*
 * A compound view that inflates a two-line layout into itself and fills the top and bottom text
 * from XML attributes, hiding whichever line has no text.
 */
package com.jaltetro.huiben.user.read

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.jaltetro.huiben.user.R
import com.jaltetro.huiben.user.databinding.UserLayoutUsageTimeBinding

class ReadTimeItemView : ConstraintLayout {

    private val binding: UserLayoutUsageTimeBinding

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        val inflater = LayoutInflater.from(context)
        // attachToParent true adds the inflated views as children of this ConstraintLayout.
        binding = UserLayoutUsageTimeBinding.inflate(inflater, this, true)
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.ReadTimeItemView,
            0,
            0
        )

        val topText = attributes.getString(R.styleable.ReadTimeItemView_rti_top_text)
        val bottomText = attributes.getString(R.styleable.ReadTimeItemView_rti_bottom_text)

        // A null or blank attribute hides the line with GONE, so it takes no space, instead of
        // showing empty text.
        if (topText.isNullOrBlank()) {
            binding.tvTop.visibility = View.GONE
        } else {
            binding.tvTop.text = topText
        }

        if (bottomText.isNullOrBlank()) {
            binding.tvBottom.visibility = View.GONE
        } else {
            binding.tvBottom.text = bottomText
        }

        // Recycling comes after both strings are read, because the TypedArray cannot be used
        // afterwards.
        attributes.recycle()
    }
}
