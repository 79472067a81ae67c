/*
 * Shows a full-screen parental check that asks for the product of two random factors from 4 to 9
 * and reports the outcome through resultFlow. The answer is fixed at construction, and the text
 * field is checked after every edit. A correct entry or the close button sets the result and
 * dismisses the dialog. Digits are added or removed through the public methods, and the binding
 * holds this instance. Dismissing hands the audio ids loaded in init to the audio service's
 * playlist and cancels the coroutine scope.
 */
package com.jaltetro.huiben.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.widget.LinearLayout
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.base.BaseDialog
import com.jaltetro.huiben.base.R
import com.jaltetro.huiben.base.databinding.BasePopParentalVerificationBinding
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IAudioService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 *  描述：家长验证弹窗
 */
class ParentalVerifyPopupWindow(context: Context) :
    BaseDialog<BasePopParentalVerificationBinding>(context) {
    /**
     * Resolved on first use, which happens in init when the verification audio ids are loaded.
     */
    private val audioService: IAudioService by lazy {
        ServiceLocator.instance.getService(ServiceRoute::class.java).getAudioService()
    }
    /**
     * Main-thread scope used only to set the result and dismiss; dismiss cancels it.
     */
    private val scope = MainScope()
    /**
     * Stays null until the dialog resolves: true after a correct answer, false after the close
     * button.
     */
    val resultFlow = MutableStateFlow<Boolean?>(null)


    override val background: Drawable
        get() = ColorDrawable(Color.parseColor("#4D000000"))

    override fun getLayoutId(): Int = R.layout.base_pop_parental_verification

    private val answer : Int
    private lateinit var audioIds: List<Int>

    init {
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.MATCH_PARENT
        getBinding().popupWindow = this
        // Both factors lie in 4..9, so the answer is always between 16 and 81 and has exactly two
        // digits; e.g. 7 and 4 give 28.
        val firstNum = (4..9).random()
        val secondNum = (4..9).random()
        answer = firstNum * secondNum

        getBinding().svText = buildEquationText(firstNum, secondNum)

        getBinding().edResult.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Input shorter than two characters is left alone, which fits the two-digit
                // answer; the empty text set by the reset below also stops here.
                if (s?.toString().isNullOrEmpty() || s?.toString()!!.length < 2) {
                    return
                }
                if (s.toString() == answer.toString()) {
                    // The result is set before dismiss runs and cancels this same scope.
                    scope.launch {
                        resultFlow.emit(true)
                        dismiss()
                    }
                } else {
                    // A wrong two-digit entry is wiped so that input starts over.
                    getBinding().edResult.setText("")
                }
            }
        })
        getBinding().closeButton.setOnClickListener {
            onCancelClick()
        }

        audioIds = audioService.loadAudioIds(R.raw.base_verification)
    }

    private fun onCancelClick() {
        scope.launch {
            resultFlow.emit(false)
            dismiss()
        }
    }

    fun deleteLastDigit() {
        // Removes the character just before the cursor rather than the last one in the text; at
        // position 0 there is nothing to remove.
        val start = getBinding().edResult.selectionStart
        if (start == 0) return
        getBinding().edResult.text?.delete(start - 1, start)
    }

    fun appendDigit(digit: Int) {
        getBinding().edResult.append(digit.toString())
    }

    private fun buildEquationText(firstNum: Int, secondNum: Int): CharSequence {
        // The smaller factor always comes first, e.g. 7 and 4 appear as 4 then 7; the product is
        // the same.
        val minVal = minOf(firstNum, secondNum).toString()
        val maxVal = maxOf(firstNum, secondNum).toString()
        return Html.fromHtml(
            getResource().getString(
                R.string.base_setting_equation,
                minVal, maxVal
            )
        )
    }

    /**
     * The scope is cancelled last because dismiss is itself called from coroutines on that scope.
     */
    override fun dismiss() {
        super.dismiss()
        audioService.setPlaylist(audioIds)
        scope.cancel()
    }
}
