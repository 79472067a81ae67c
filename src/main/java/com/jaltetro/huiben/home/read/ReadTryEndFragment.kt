/*
 * A dialog fragment shown when a trial read ends, which pushes the user to log in or open a VIP
 * membership. initData fills in the book, starts a repeating voice prompt, loads images from the
 * ad config and wires the buttons and login state. The flags openVipClicked and returnToPlayer
 * keep the two exit paths apart. A login that turns out to be VIP reopens the book and closes the
 * dialog, unless the tap came from the open-VIP button. onResume handles VIP status found on
 * return and also closes the dialog.
 */
package com.jaltetro.huiben.home.read

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.BookBean
import com.jaltetro.huiben.bean.BookStatus
import com.jaltetro.huiben.bean.ReadEndAd
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.event.VipStatusEvent
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeActivityTryReadEndBinding
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IAdService
import com.jaltetro.huiben.service.IAudioService
import com.jaltetro.huiben.service.IOpenBookService
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.util.ClickTracker
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.ImageLoader
import com.jaltetro.huiben.util.dp
import kotlinx.coroutines.Dispatchers
import logging.Logger2 as Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus

/**
 * ARouter finds this fragment by this path.
 */
@Route(path = "/home/tryEndFm")
class ReadTryEndFragment :
    BaseDialogFragment<HomeActivityTryReadEndBinding>(), View.OnClickListener {

    /**
     * ARouter fills this from the "bookBean" argument during inject in initData. If it stays null,
     * the title and cover are left unset.
     */
    @Autowired(name = "bookBean")
    @JvmField
    var bookBean: BookBean? = null

    /**
     * Audio ids for home_open_vip, loaded on the first play and reused by every later loop.
     */
    private var soundIds: List<Int>? = null
    /**
     * Set when a VIP login has already reopened the book, so checkVipStatus does not call openBook
     * a second time.
     */
    private var returnToPlayer = false
    /**
     * Set by the open-VIP tap and cleared in onResume. While it is set, a VIP login is treated as
     * one made on the store page and leaves the dialog open.
     */
    private var openVipClicked = false
    /**
     * Each service is looked up through ServiceLocator only the first time it is needed.
     */
    private val userServiceDelegate = lazy { ServiceLocator.get(ServiceRoute::class.java).userService() }
    private val audioServiceDelegate = lazy { ServiceLocator.get(ServiceRoute::class.java).audioService() }
    private val openBookServiceDelegate = lazy { ServiceLocator.get(ServiceRoute::class.java).openBookService() }
    private val adServiceDelegate = lazy { ServiceLocator.get(ServiceRoute::class.java).adService() }
    private fun getAudioService(): IAudioService = audioServiceDelegate.value
    private fun getOpenBookService(): IOpenBookService = openBookServiceDelegate.value
    private fun getUserService(): IUserService = userServiceDelegate.value
    private fun getAdService(): IAdService = adServiceDelegate.value
    private fun adjustLayoutMargins() {
        // Only tablets get the 100dp bottom margin. The call also sets the other three margins to
        // 0.
        if (DeviceUtil.isPad()) {
            (binding.btnOpenVip.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(0, 0, 0, 100.dp)
            }
        }
    }

    private fun openBook() {
        getOpenBookService().bindActivity(requireActivity())
    }

    private fun checkVipStatus() {
        // Posts VipStatusEvent, then opens the book unless the login path already did, and then
        // dismisses.
        lifecycleScope.launch {
            Logger.log("onResume, removeSelf")
            EventBus.getDefault().post(VipStatusEvent())
            if (!returnToPlayer) {
                openBook()
            }
            dismissSelf()
        }
    }

    private fun dismissSelf() {
        dismiss()
    }

    private fun playVipPrompt() {
        lifecycleScope.launch {
            // 每隔10秒播放一次音频
            repeat(Int.MAX_VALUE) {
                // Plays only while this dialog's activity is on top and the app is in the
                // foreground. Any page opened over it, such as login, silences the prompt without
                // stopping the loop.
                if (ActivityUtils.getTopActivity() == requireActivity()) {
                    if (AppUtils.isAppForeground()) {
                        soundIds = soundIds ?: getAudioService().loadAudioIds(R.raw.home_open_vip)
                        getAudioService().setPlaylist(soundIds)
                    }
                }
                // The wait runs on the IO dispatcher, and the loop resumes on the main dispatcher
                // afterwards.
                withContext(Dispatchers.IO) {
                    delay(10_000L)
                }
            }
        }
    }

    /**
     * 让按钮循环缩放
     */
    private fun startButtonPulse() {
        // Each cycle scales from 1 to 0.9 and back to 1. The AnimatorSet's 2000 ms duration
        // applies to both animators, and they run together so they stay in step.
        val scaleX =
            ObjectAnimator.ofFloat(binding.btnOpenVip, "scaleX", 1f, 0.9f, 1f).apply {
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
            }

        val scaleY =
            ObjectAnimator.ofFloat(binding.btnOpenVip, "scaleY", 1f, 0.9f, 1f).apply {
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
            }
        AnimatorSet().apply {
            duration = 2000
            play(scaleX).with(scaleY)
            start()
        }
    }

    private fun bindBookInfo() {
        // Returns without touching the views when no book was injected.
        val curBean = bookBean ?: return
        binding.tvTitle.text = curBean.title

        Glide.with(this)
            .load(curBean.cover)
            .into(binding.ivCover)

    }


    override fun getLayoutId(): Int {
        return R.layout.home_activity_try_read_end
    }


    override fun initData(savedInstanceState: Bundle?) {
        setStyle(STYLE_NO_TITLE, R.style.base_loading_dialog)

        //自动绑定属性
        ARouter.getInstance().inject(this)
        // Loads the shared common background into ivBg.
        ImageLoader.loadDrawable(
            binding.ivBg,
            requireContext(),
            R.drawable.base_bg_common
        )
        bindBookInfo()
        playVipPrompt()

        AnalyticsTracker.appViewScreen {
            put("\$screen_name", "试看结束页面")
        }

        // The callback may receive null data. The pulse still starts and the default images stay
        // in place.
        getAdService().requestAdConfigList(
            "ReadEndPageAd",
            ReadEndAd::class.java
        ) { data ->
            val btnOpenVipImg = data?.shopBtnImgUrl?.firstOrNull()?.url
            // A missing or empty first URL keeps the button's layout background.
            if (!btnOpenVipImg.isNullOrEmpty()) {
                ImageLoader.loadButtonBackground(binding.btnOpenVip, context, btnOpenVipImg)
            }
            //开启动画
            startButtonPulse()
            // Same rule for the VIP detail image: it is loaded only when the first URL is
            // non-empty.
            val skuBg = data?.vipDetailImgUrl?.firstOrNull()?.url
            if (!skuBg.isNullOrEmpty()) {
                ImageLoader.loadImage(binding.ivSkuBg, context, skuBg)
            }
        }

        // A logged-in user gets a disabled login button. Otherwise tvNoVip shows the need-login
        // text at 100dp with no drawable, and login events are watched.
        if (getUserService().isLoggedIn()) {
            binding.btnLogin.isEnabled = false
            binding.btnLogin.text = getString(R.string.base_LoggedIn)
        } else {
            binding.tvNoVip.text = getString(R.string.home_try_read_need_login)
            binding.tvNoVip.setDrawable(0, null, 0, 0)
            binding.tvNoVip.layoutParams.width = 100.dp

            lifecycleScope.launch {
                // collectLatest cancels the work for an older event when a newer one arrives. Only
                // EVENT_LOGIN_SUCCESS changes anything.
                getUserService().userStateFlow().collectLatest { event ->
                    if (event.state == UserState.EVENT_LOGIN_SUCCESS) {
                        binding.btnLogin.isEnabled = false
                        binding.btnLogin.text =
                            getString(R.string.base_LoggedIn)

                        binding.tvNoVip.text = getString(R.string.home_try_read_login_no_vip)

                        // The no-VIP icon is drawn at 20dp by 20dp, and the label widens to 150dp
                        // to fit it.
                        val iconSize = 20.dp
                        binding.tvNoVip.setDrawable(
                            0,
                            AppCompatResources.getDrawable(
                                requireContext(),
                                R.drawable.home_try_read_ic_no_vip
                            ),
                            iconSize,
                            iconSize
                        )
                        binding.tvNoVip.layoutParams.width = 150.dp
                        // A user who turns out to be VIP after logging in goes straight back to
                        // the book.
                        if (getUserService().isVip()) {
                            if (openVipClicked) {
                                Logger.log("这是在商店页的登陆")
                                // Skips the whole return path while the store-page flag is set.
                                return@collectLatest
                            }
                            // Set before openBook so a following onResume does not open the book
                            // again.
                            returnToPlayer = true
                            openBook()
                            dismissSelf()
                            Logger.log("是vip，回到播放器")
                        }
                    }
                }
            }
        }

        binding.btnOpenVip.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.btnExit.setOnClickListener(this)
        adjustLayoutMargins()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnOpenVip -> {
                openVipClicked = true
                // Reports "invalid" when the book's status equals BookStatus.invalid(), otherwise
                // "readtryend".
                ClickTracker.track(if (bookBean?.status == BookStatus.invalid()) "invalid" else "readtryend")

                AnalyticsTracker.appClick {
                    put("\$screen_name", "试看结束页面")
                    put("\$element_name", "立即开通会员")
                }
            }
            R.id.btnLogin -> {
                AnalyticsTracker.appClick {
                    put("\$screen_name", "试看结束页面")
                    put("\$element_name", "登录")
                }
                // The first argument names the entry point of this login.
                getUserService().login(
                    "试看入口",
                    requireActivity()
                )
            }

            R.id.btnExit -> {
                AnalyticsTracker.appClick {
                    put("\$screen_name", "试看结束页面")
                    put("\$element_name", "退出播放点击")
                }
                // Exit closes the reader through the open-book service instead of only dismissing
                // this dialog.
                getOpenBookService().closeReader(requireContext())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the cached ids to the audio service, which is null if the prompt never loaded
        // them.
        getAudioService().setPlaylist(soundIds)
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag on each return, so a later VIP login made outside the store closes the
        // dialog again.
        openVipClicked = false
        // If the user became VIP while away, for example by paying on the store page,
        // checkVipStatus closes the dialog.
        if (getUserService().isVip()) {
            checkVipStatus()
        }
    }
}
