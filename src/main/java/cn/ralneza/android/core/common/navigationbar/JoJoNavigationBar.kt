package cn.ralneza.android.core.common.navigationbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A screen's top bar: a back button on the left and the title in the middle; a tap on the back
 * button is reported to the listener as the button id "navigation_back".
 */
class JoJoNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnButtonClickListener {
        fun onButtonClicked(id: String, extra: Any?)
    }

    private var listener: OnButtonClickListener? = null

    private val titleView = TextView(context).apply { gravity = Gravity.CENTER }

    val backButton = TextView(context).apply {
        text = "<"
        gravity = Gravity.CENTER
        setOnClickListener { listener?.onButtonClicked(BUTTON_BACK, null) }
    }

    init {
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(backButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun getTitle(): CharSequence = titleView.text

    fun setOnButtonClickListener(listener: OnButtonClickListener?) {
        this.listener = listener
    }

    companion object {
        const val BUTTON_BACK = "navigation_back"
    }
}
