/*
 * Asks the user to tap three named numbers on a nine-cell grid, in the order shown. init fills
 * nine labels from string resources and builds the grid adapter. It then draws three distinct
 * random indices and writes their labels into the description. Each tap is checked against the
 * next expected index: a mistake reports error and restarts with a new sequence, and the third
 * correct tap reports success and dismisses.
 */
package com.jaltetro.lib.parentverify.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.lib.parentverify.R
import com.jaltetro.lib.parentverify.VerifyMeAdapter
import com.jaltetro.lib.parentverify.VerifyMeBean
import com.jaltetro.lib.parentverify.toast.VerifyCenterToast

class VerifyMeDialog(
    private val success: () -> Unit,
    private val close: () -> Unit,
    private val error: () -> Unit,
    context: Context
) : BaseDialog(context) {

    private val textList = arrayListOf<String>()
    private val numList = arrayListOf<VerifyMeBean>()
    /**
     * Three distinct indices into textList, in the order the user must tap them.
     */
    private val verifyList = arrayListOf<Int>()

    /**
     * The position in verifyList of the next expected tap, from 0 to 2.
     */
    private var clickIndex = 0

    private var toast: Toast? = null

    override val layoutId: Int
        get() = R.layout.parent_dialog_verift_me

    override fun init() {
        // Must run before generateVerifyList, which indexes textList.
        addData()
        setCancelable(false)
        initList()
        generateVerifyList()
    }

    private fun addData() {
        textList.clear()
        textList.add(context.getString(R.string.parent_verify_one))
        textList.add(context.getString(R.string.parent_verify_two))
        textList.add(context.getString(R.string.parent_verify_three))
        textList.add(context.getString(R.string.parent_verify_four))
        textList.add(context.getString(R.string.parent_verify_five))
        textList.add(context.getString(R.string.parent_verify_six))
        textList.add(context.getString(R.string.parent_verify_seven))
        textList.add(context.getString(R.string.parent_verify_eight))
        textList.add(context.getString(R.string.parent_verify_nine))
    }

    private fun generateVerifyList() {
        verifyList.clear()
        var str = ""
        while (true) {
            val num = (0..8).random()
            if (!verifyList.contains(num)) {
                verifyList.add(num)
                // Example: draws of 4, 4, 0, 7 give [4, 0, 7] because the repeated 4 is skipped,
                // and the text becomes textList[4]、textList[0]、textList[7].
                if (verifyList.size == 3) {
                    str += textList[num]
                    findViewById<TextView>(R.id.tv_desc).text = str
                    break
                } else {
                    str += textList[num] + "、"
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initList() {
        for (index in 1..9) {
            numList.add(VerifyMeBean(index.toString()))
        }
        val adapter = VerifyMeAdapter(context, numList)
        // A wrong tap clears all selections and the progress and draws a new sequence. A right tap
        // advances clickIndex from 0 toward 2, and a correct tap while it is at 2 completes the
        // check.
        adapter.clickCallBack = {
            if (!verify(it)) {
                error()
                showToast()
                generateVerifyList()
                clickIndex = 0
                for (bean in numList) {
                    bean.isSelected = false
                }
            } else {
                if (clickIndex < 2) {
                    clickIndex += 1
                } else {
                    success()
                    dismiss()
                }
            }
            adapter.notifyDataSetChanged()
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            close()
            dismiss()
        }

    }

    private fun showToast() {
        // The toast is created on the first call and kept in the field for later calls.
        if (toast == null)
            toast = VerifyCenterToast.makeText(
                context,
                context.resources.getString(R.string.parent_verify_toast),
                Toast.LENGTH_SHORT
            )
        else
            toast?.show()
    }

    /**
     * Compares the value the adapter reports with the expected index, so a tap counts only when it
     * comes in sequence.
     */
    private fun verify(position: Int) = verifyList[clickIndex] == position


}
