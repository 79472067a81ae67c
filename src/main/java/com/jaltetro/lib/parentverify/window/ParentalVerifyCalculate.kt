/*
 * Shows a full-screen, non-cancelable dialog that asks the user to multiply two random numbers,
 * which are entered with on-screen digit buttons. The init block builds the view, picks the
 * numbers, stores their product and wires up the input watcher and the buttons; onCreate then
 * sizes the window. The input is checked on every change once it holds two characters: a match
 * calls success and dismisses, a mismatch calls error and clears the input, and the close button
 * calls close and dismisses.
 */
package com.jaltetro.lib.parentverify.window

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.jaltetro.lib.parentverify.R
import com.jaltetro.lib.parentverify.databinding.ParentParentalVerificationCalculateBinding
import kotlin.random.Random

/**
 * 家长验证（计算题）
 */
class ParentalVerifyCalculate constructor(
    private val success: () -> Unit = {},
    private val close: () -> Unit = {},
    private val error: () -> Unit = {},
    private val context: Context
) : Dialog(context, false, null as android.content.DialogInterface.OnCancelListener?) {
    private val mBind: ParentParentalVerificationCalculateBinding
    // Product of the two shown factors; with both in 4..9 it lies between 16 and 81, so it always
    // has two digits.
    private val result: Int

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.parent_parental_verification_calculate, null)
        setContentView(view)
        mBind = ParentParentalVerificationCalculateBinding.bind(view)

        val a = (4..9).random(Random.Default)
        val b = (4..9).random(Random.Default)
        result = a * b
        mBind.tvEquation.text = highlightNum(a, b)
        mBind.edResult.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every possible answer has two digits, so a single first digit is not judged yet;
                // for example with 7 × 8 = 56, typing 5 waits and typing 6 then matches.
                if (s?.toString().isNullOrEmpty() || s.toString().length < 2) {
                    return
                }
                if (s.toString() == result.toString()) {
                    success()
                    dismiss()
                } else {
                    error()
                    // Clearing the text triggers this watcher again, and the empty text returns at
                    // the check above without a second error call.
                    mBind.edResult.setText("")
                }
            }
        })
        mBind.btnClose.setOnClickListener {
            close()
            dismiss()
        }
        mBind.btnDel.setOnClickListener {
            onDelClick()
        }
        setNumClick()
    }

    private fun highlightNum(firstNum: Int, secondNum: Int): CharSequence {
        // The smaller factor goes first, so 9 and 4 are shown in the order 4, 9.
        val equationStr = context.resources.getString(
            R.string.parent_cal_parents_verify_equation,
            firstNum.coerceAtMost(secondNum).toString(),
            firstNum.coerceAtLeast(secondNum).toString()
        )


        return Html.fromHtml(equationStr)
    }

    private fun onDelClick() {
        val curIndex = mBind.edResult.selectionStart
        // Nothing lies before the cursor at position zero, so there is nothing to delete.
        if (curIndex == 0) {
            return
        }

        mBind.edResult.text?.delete(curIndex - 1, curIndex)
    }

    private fun onNumClick(num: Int) {
        mBind.edResult.append(num.toString())
    }

    private fun setNumClick() {
        arrayOf(
            mBind.btnNum0,
            mBind.btnNum1,
            mBind.btnNum2,
            mBind.btnNum3,
            mBind.btnNum4,
            mBind.btnNum5,
            mBind.btnNum6,
            mBind.btnNum7,
            mBind.btnNum8,
            mBind.btnNum9
        )
            .forEachIndexed { index, button ->
                button.setOnClickListener {
                    // The array is ordered by digit, so a button's index is the digit it appends.
                    onNumClick(index)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        window?.apply {
            //全屏沉浸，隐藏状态栏和导航栏
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_IMMERSIVE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            // A fully transparent background, together with the width and height set to match
            // parent below, lets the layout fill the screen.
            val dr = ColorDrawable(0x00000000)
            setBackgroundDrawable(dr)
            //设置dialog的宽高为屏幕的宽高
            attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            setAttributes(attributes)
        }
    }
}
