/*
 * Drives a verification-code button: a TextView that is enabled only while the optional phone
 * field has text, and that shows a per-second countdown while disabled once startCountdown is
 * called. The phone watcher leaves the button alone during a countdown, so typing cannot enable it
 * early. Call destroy to stop the timer and detach the watcher.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.action

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class VerifyCodeAction(
    private val tvVerifyCode: TextView,
    private val etPhone: EditText? = null
) {

    private var countDownTimer: CountDownTimer? = null
    /**
     * True from startCountdown until the timer is cancelled or runs out; the text watcher reads it
     * to leave the enabled state untouched meanwhile.
     */
    private var isStartCountDown = false
    private val textWatcher: TextWatcher?

    private inner class MyCountdownTimber(
        millisInFuture: Long = 60 * 1000,
        countDownInterval: Long = 1000
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            resetLoadingVerifyCode()
        }

        override fun onTick(time: Long) {
            // Seconds shown are the remaining milliseconds divided by 1000 with truncation, e.g.
            // 42750 ms gives "42".
            tvVerifyCode.text =
                tvVerifyCode.resources.getString(
                    R.string.account_login_get_verify_code_loading,
                    (time / 1000).toString()
                )
            tvVerifyCode.isEnabled = false
        }
    }


    /**
     * Runs when the timer finishes on its own and sets a different, unformatted label than
     * resetVerifyCode does.
     */
    private fun resetLoadingVerifyCode() {
        isStartCountDown = false
        // With no phone field the elvis falls back to true, so the button is enabled; an empty
        // field keeps it disabled.
        tvVerifyCode.isEnabled = etPhone?.text?.toString()?.isNotEmpty() ?: true
        tvVerifyCode.text =
            tvVerifyCode.resources.getString(R.string.account_login_get_verify_code_loading_no_format)
    }

    private fun resetVerifyCode() {
        isStartCountDown = false
        tvVerifyCode.isEnabled = etPhone?.text?.toString()?.isNotEmpty() ?: true
        tvVerifyCode.text = tvVerifyCode.resources.getString(R.string.account_login_get_verify_code)
    }

    init {
        textWatcher = etPhone?.let {
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (!isStartCountDown) {
                        tvVerifyCode.isEnabled = this@VerifyCodeAction.etPhone?.text?.toString()?.isNotEmpty() ?: true
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
            it.addTextChangedListener(watcher)
            watcher
        }
        // Sets the initial label and enabled state before any countdown.
        resetVerifyCode()
    }

    fun startCountdown() {
        // Cancelling first makes repeated calls restart the 60 seconds rather than run two timers
        // against the same view.
        countDownTimer?.cancel()
        countDownTimer = MyCountdownTimber().apply { start() }
        isStartCountDown = true
    }

    /**
     * Unlike a natural finish, cancelling restores the initial label through resetVerifyCode.
     */
    fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
        resetVerifyCode()
    }

    fun destroy() {
        cancelCountdown()
        etPhone?.removeTextChangedListener(textWatcher)
    }
}
