package com.jaltetro.huiben.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.widget.databinding.WidgetCardProgressBinding

/**
 * The reading progress bar of the player's controller, with the four card images along it
 * (widget_card_progress).
 */
class CardProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = WidgetCardProgressBinding.inflate(LayoutInflater.from(context), this, true)
}
