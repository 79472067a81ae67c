/*
 * A routed dialog fragment that shows a login QR code from bytes and shows backButton as an
 * expired mask after a countdown. ARouter injects the first bytes, and initData draws them once
 * without starting a timer. Later codes arrive through qrCodeFlow. Each non-null value redraws the
 * image, hides backButton and restarts the countdown. A listener set from outside gets close
 * clicks and a dismiss call from onDestroy.
 */
package com.jaltetro.huiben.user

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.user.databinding.UserDialogLoginQrBinding
import com.jaltetro.huiben.util.ImageLoaders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

@Route(path = "/user/qrdialog")
class LoginQRDialog : BaseDialogFragment<UserDialogLoginQrBinding>() {

    @JvmField
    @Autowired(name = "qrCodeBytes")
    var qrCodeBytes: ByteArray? = null

    /**
     * 30 * 1000 ms gives 30 seconds before the mask shows.
     */
    val countDownTime = 30 * 1000L
    val qrCodeFlow = MutableStateFlow<ByteArray?>(null)
    var listener: OnQRDialogEventListener? = null
        private set

    fun setOnQRDialogEventListener(listener: OnQRDialogEventListener) {
        this.listener = listener
    }

    override fun setLayoutId(): Int = R.layout.user_dialog_login_qr

    override fun initData(savedInstanceState: Bundle?) {
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // FLAG_NOT_FOCUSABLE keeps this window from taking input focus.
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }

        // Injection has to run before qrCodeBytes is read below, or the first image would load
        // from null.
        ARouter.getInstance().inject(this)

        binding.loginDialog = this
        ImageLoaders.loadImageBytes(binding.ivQR, requireContext(), qrCodeBytes)
        lifecycleScope.launch {
            // The StateFlow starts at null, and the null check skips that value until a real code
            // is emitted.
            qrCodeFlow.collect { bytes ->
                bytes?.let {
                    updateQrCode(it)
                }
            }
        }
    }

    private fun updateQrCode(bytes: ByteArray?) {
        qrCodeBytes = bytes
        binding.backButton.visibility = View.GONE
        Glide.with(this)
            .load(qrCodeBytes)
            .into(binding.ivQR)
        startCountDown()
    }

    private var countDownJob: Job? = null

    // Shows the expired mask once countDownTime has passed.
    private fun startCountDown() {
        // Cancelling the earlier job means only the newest code's timer can show the mask.
        countDownJob?.cancel()
        countDownJob = lifecycleScope.launch(Dispatchers.IO) {
            delay(countDownTime)
            // The delay runs on IO, but view changes need the main thread, hence the switch back.
            withContext(Dispatchers.Main) {
                showExpiredMask()
            }
        }
    }

    private fun showExpiredMask() {
        binding.backButton.visibility = View.VISIBLE
    }


    fun onCloseClick() {
        listener?.onCloseBtnClick()
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destroy, so a close click reaches the listener twice: first
        // onCloseBtnClick, then onDismiss.
        listener?.onDismiss()
    }
}
