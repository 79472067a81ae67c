/*
 * Builds a compound input row from account_layout_login_input: a left label, a clearable edit
 * text, an optional right text and an underline. Custom XML attributes are read once during
 * construction. They set the texts, the right text's visibility, a down arrow beside the left
 * label, the hint, a length filter, and whether the length listener may be used. After that,
 * callers toggle the right text with changeGetCodeText. setLengthListener only takes effect when
 * the attributes enabled it and supplied a maxLength.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.dp2px

class AccountLoginInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    var tvLeft: TextView? = null
    var jojoCleanEditText: AccountCleanEditText? = null
    var tvRight: TextView? = null
    private var llyInputLayout: LinearLayout? = null
    private var inputViewLine: View? = null
    private var isShowDownArrow = false
    /**
     * -1 means no android:maxLength was given in XML.
     */
    private var maxLength: Int = -1
    /**
     * Set from the openLengthListener attribute; false unless XML turns it on.
     */
    private var openLengthListener = false

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {

        // Passing this as root attaches the inflated layout to this LinearLayout, so the lookups
        // below search its children.
        val view = inflate(context, R.layout.account_layout_login_input, this)
        tvLeft = view.findViewById(R.id.tvLeft)
        jojoCleanEditText = view.findViewById(R.id.mJojoCleanEditText)
        tvRight = view.findViewById(R.id.tvRight)
        llyInputLayout = view.findViewById(R.id.llyLayoutInput)
        inputViewLine = view.findViewById(R.id.inputViewLine)

        // Without attrs, as when built from code, all attribute-driven setup is skipped, leaving
        // maxLength at -1 and openLengthListener false.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.AccountLoginInputLayout)
            //left
            val leftText =
                typedArray.getString(R.styleable.AccountLoginInputLayout_leftText)
            tvLeft?.text = leftText
            //right
            val showRightText =
                typedArray.getBoolean(R.styleable.AccountLoginInputLayout_showRightText, false)
            if (showRightText) {
                val rightText =
                    typedArray.getString(R.styleable.AccountLoginInputLayout_rightText)
                tvRight?.text = rightText
                tvRight?.visibility = View.VISIBLE
            } else {
                tvRight?.visibility = View.GONE
            }
            //down 箭头
            val downArrow = ResourcesCompat.getDrawable(
                resources,
                R.drawable.account_login_down_arrow, null
            )
            // Bounds are needed because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws a drawable only within its set bounds.
            downArrow?.setBounds(0, 0, downArrow.minimumWidth, downArrow.minimumHeight)
            isShowDownArrow =
                typedArray.getBoolean(R.styleable.AccountLoginInputLayout_showDownArrow, false)
            // The arrow goes to the right of the left label with 4dp padding; otherwise every
            // compound drawable on the label is cleared.
            if (isShowDownArrow && tvLeft != null) {
                tvLeft?.compoundDrawablePadding = 4f.dp2px()
                tvLeft?.setCompoundDrawables(null, null, downArrow, null)
            } else {
                tvLeft?.setCompoundDrawables(null, null, null, null)
            }

            //editText
            jojoCleanEditText?.let { cleanEditText ->
                val hint =
                    typedArray.getString(R.styleable.AccountLoginInputLayout_android_hint)
                cleanEditText.hint = hint
                // A missing android:maxLength leaves -1 here, and then no length filter is set.
                maxLength =
                    typedArray.getInteger(R.styleable.AccountLoginInputLayout_android_maxLength, -1)
                if (maxLength != -1) {
                    cleanEditText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
                }
                // Read only when the edit text exists; setLengthListener checks this flag.
                openLengthListener =
                    typedArray.getBoolean(R.styleable.AccountLoginInputLayout_openLengthListener, false)
            }

            // Recycling must come after every read from typedArray.
            typedArray.recycle()
        }
    }

    /**
     * Enables or disables the right text and swaps its color between the enable and disable color
     * resources; nothing happens when tvRight is absent.
     */
    fun changeGetCodeText(status: Boolean) {
        tvRight?.let {
            it.isEnabled = status
            if (status) {
                it.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.account_get_code_enable_text_color,
                        null
                    )
                )
            } else {
                it.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.account_get_code_disable_text_color,
                        null
                    )
                )
            }
            requestLayout()
        }
    }

    fun isShowDownArrow(): Boolean {
        return isShowDownArrow
    }

    fun setShowDownArrow(showDownArrow: Boolean) {
        isShowDownArrow = showDownArrow
    }

    fun setEditTextMaxLength(length: Int) {
        // Replaces every existing input filter with a single length filter; the maxLength field
        // read by setLengthListener keeps its XML value.
        jojoCleanEditText?.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    fun setLengthListener(mLengthListener: AccountCleanEditText.LengthListener?) {
        // Wires the listener only when XML enabled openLengthListener and set a maxLength, and a
        // listener is given; with maxLength 11, for example, 11 is passed to setListenerLength.
        if (!openLengthListener || mLengthListener == null || maxLength == -1) {
            return
        }
        jojoCleanEditText?.setListenerLength(maxLength)
        jojoCleanEditText?.setLengthListener(mLengthListener)
    }
}
