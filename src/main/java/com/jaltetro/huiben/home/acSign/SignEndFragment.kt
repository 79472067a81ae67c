/*
 * Shows the sign-in dialog with a looping flame animation, the number signDay + 1, and a button
 * that plays a sound and dismisses it. When data is set up, it sends a sign-in request on the
 * NetManager scope. A successful response posts SignEvent(true) on the default EventBus. The back
 * key is swallowed, and on tablets the setup ends by enlarging several views.
 */
package com.jaltetro.huiben.home.acSign

import android.os.Bundle
import android.view.KeyEvent
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeFragmentSignBinding
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.click
import com.jaltetro.huiben.util.loadImage
import com.jaltetro.huiben.util.loadSvga
import com.jaltetro.huiben.util.marginLayoutParams
import com.opensource.svgaplayer.SVGACallback
import event.SignEvent
import home.HomeApi
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import logging.Logger2

class SignEndFragment : BaseDialogFragment<HomeFragmentSignBinding>() {

    private var soundId: Int = 0
    private var signDay: Int = 0

    override fun setLayoutId(): Int {
        return R.layout.home_fragment_sign
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The sound is loaded here so the button click can play it later by its id.
        soundId = SoundHelper.loadSound(R.raw.home_ac_sign_end)
        // If the arguments or the key are missing, signDay is 0 and the text shows "1".
        signDay = arguments?.getInt("signDay") ?: 0
        // consume the back key so the dialog cannot be closed with it
        dialog!!.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        binding.imageOne.loadImage(context, if (DeviceUtils2.isTablet()) R.drawable.home_ac_sign_end_bg_pad else R.drawable.home_ac_sign_end_bg)
        loadFlameAnimation()
        // The text shows one more than the argument, so signDay 3 displays "4".
        binding.strokeText.text = "${(signDay + 1)}"
        binding.button.click {
            SoundHelper.play(soundId)
            dismiss()
        }
        // The request is sent as soon as the dialog sets up its data, whether or not the button is
        // ever pressed.
        sign()
        // The tablet sizes are applied after the views are set up and override the layout values.
        if (DeviceUtils2.isTablet()) adjustLayoutSizes()
    }

    private fun loadFlameAnimation() {
        binding.svgaImage.setCallback(object : SVGACallback {
            override fun onPause() {
            }

            override fun onStep(frame: Int, percentage: Double) {
                // jump back to frame 105 and keep playing whenever frame 156 is reached
                if (frame == 156) {
                    binding.svgaImage.stepToFrame(105, true)
                }
            }

            override fun onRepeat() {
            }

            override fun onFinished() {
            }
        })
        // The callback is set before the load, so the frame loop is in place for the first
        // playthrough.
        binding.svgaImage.loadSvga(context, "file:///android_asset/home_ac_sign_read_end.svga")
    }

    /**
     * Widths and heights are given in dp and converted by dp2px; the textSize values use
     * TextView's default sp unit.
     */
    private fun adjustLayoutSizes() {
        binding.imageTwo.marginLayoutParams()?.apply {
            width = DensityUtils.dp2px(227)
            height = DensityUtils.dp2px(56)
        }
        binding.imageThree.marginLayoutParams()?.apply {
            width = DensityUtils.dp2px(69)
            height = DensityUtils.dp2px(60)
        }
        binding.strokeText.textSize = 60f
        binding.svgaImage.marginLayoutParams()?.apply {
            width = DensityUtils.dp2px(331)
            height = DensityUtils.dp2px(259)
        }
        binding.button.marginLayoutParams()?.apply {
            width = DensityUtils.dp2px(195)
            height = DensityUtils.dp2px(63)
        }
        binding.button.textSize = 36f
    }

    private fun sign() {
        // Failures are logged from a new coroutine on the same NetManager scope.
        val handler = CoroutineExceptionHandler { _, exception ->
            NetManager.scope().launch {
                Logger2.error(exception, "网络异常，签到失败")
            }
        }
        // The handler in the context catches exceptions thrown by the signIn call on the IO
        // dispatcher.
        NetManager.scope().launch(Dispatchers.IO + handler) {
            val response = NetManager.retrofit().create(HomeApi::class.java).signIn()
            // A response that is not a success posts no event and is not logged.
            if (response.isSuccess) EventBus.getDefault().post(SignEvent(true))
        }
    }
}
