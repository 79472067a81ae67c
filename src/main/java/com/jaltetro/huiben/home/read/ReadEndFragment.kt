/*
 * Shows a full-screen dialog at the end of reading. It plays a victory animation, loads a reading
 * list into a child container and shows a read count, an optional training-camp button and a
 * collect button with a one-time guide. initData wires all of these once the arguments are read.
 * loadReadEndList puts a loading dialog into flContainer and replaces it with one of two list
 * fragments when the module's callback returns. The collect guide uses collectGuidePopup,
 * collectGuideJob and the helper's sound, and cleanupCollectGuide tears them down. Navigation
 * branches on whether the book type is ELLA.
 */
package com.jaltetro.huiben.home.read

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.CollectType
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.home.databinding.HomeFragmentReadEndBinding
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.AdServiceProvider
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.jservice.ReadPlanServiceProvider
import com.jaltetro.huiben.service.jservice.getAdService
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.CollectHelper
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.player.util.ToastHelper
import com.jaltetro.huiben.util.clickNoRepeat
import com.jaltetro.huiben.util.loadImageWithPlaceholder
import com.jaltetro.huiben.util.loadTextBackgroundByUrl
import com.jaltetro.huiben.widget.FingerGuidePopup
import org.libpag.PAGImageView.PAGImageViewListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.internal.CustomAdapt
import org.libpag.PAGImageView
import res.CollectConfig
import res.DrawableRes
import res.LayoutRes
import res.StringRes
import res.StyleRes
import res.ViewIds

class ReadEndFragment : BaseDialogFragment<HomeFragmentReadEndBinding>(), View.OnClickListener, CustomAdapt {
    /**
     * Created in initData; it supplies the end-page data through a callback and the ad values
     * through LiveData.
     */
    private lateinit var module: ReadEndModule

    private lateinit var collectHelper: CollectHelper
    /**
     * The guide popup and its delayed-cleanup job are kept as fields so that cleanupCollectGuide
     * can reach them from a touch, a dismissal, the timer or onDestroy.
     */
    private var collectGuidePopup: FingerGuidePopup? = null
    private var collectGuideJob: Job? = null

    /**
     * Read from the arguments in initData; when it is null, every bookType check treats the book
     * as not ELLA.
     */
    private var bookBean: AniBookBean? = null

    companion object {
        /**
         * The keys written here are the ones initData reads back; a null hjId, extra data or bean
         * comes back as null.
         */
        fun newInstance(
            resId: String,
            title: String,
            hjId: String?,
            bookExtraDataJsonString: String?,
            aniBookBean: AniBookBean?,
        ): DialogFragment {
            val fragment = ReadEndFragment()
            val bundle = Bundle()
            bundle.putString("resId", resId)
            bundle.putString("resName", title)
            bundle.putString("hjId", hjId)
            bundle.putString("book_extra_data", bookExtraDataJsonString)
            bundle.putSerializable("bookBean", aniBookBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the dialog is created, so the full-screen style takes effect.
        setStyle(STYLE_NO_TITLE, StyleRes.dialogFullScreen)
    }

    @SuppressLint("StringFormatMatches")
    override fun initData(savedInstanceState: Bundle?) {
        val resId = arguments?.getString("resId") ?: ""
        val resName = arguments?.getString("resName") ?: ""
        val hjId = arguments?.getString("hjId")
        // The cast is to a nullable type, so a missing bean gives null instead of throwing.
        bookBean = arguments?.getSerializable("bookBean") as AniBookBean?
        arguments?.getString("book_extra_data")?.apply {
            // The extra-data JSON goes to the read-plan service only when the argument is present.
            ReadPlanServiceProvider.getService()?.saveReadPlanExtraData(this)
        }
        binding.ivBg.loadImageWithPlaceholder(
            requireContext(),
            DrawableRes.default_placeholder
        )
        // The callback is enabled only for non-ELLA books, so for ELLA the back press goes to
        // other handlers. It disables itself before finishing so that a second press does not run
        // it again.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(bookBean?.bookType != AniBookType.ELLA) {
                override fun handleOnBackPressed() {
                    AdServiceProvider.getService()?.exitRead()
                    this.isEnabled = false
                    activity?.finish()
                }
            })
        module = ViewModelProvider(this).get(ReadEndModule::class.java)
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "结束页")
            put("custom_state", resName)
        }
        findView<View>(ViewIds.btnHome).setOnClickListener(this)
        findView<View>(ViewIds.btnReadAgain).setOnClickListener(this)
        findView<View>(ViewIds.btnTrainingCamp).setOnClickListener(this)
        // Must exist before setupCollectButton runs, because that method, the guide and onDestroy
        // all use this lateinit helper.
        collectHelper = CollectHelper(lifecycleScope, binding.ivCollect, resId, CollectType.BOOK)
        setupCollectButton(resName)
        //胜利动画显示
        showVictoryAnimation()
        loadReadEndList(resId, hjId)
        observeAdData()
        adjustAnimationSize()
        Logger2.e("hashCode = ${hashCode()}")
    }

    private fun adjustAnimationSize() {
        // On tablets the animation view is set to 300 units converted by DensityUtils; on phones
        // it keeps its layout size.
        if (DeviceUtils2.isTablet()) {
            val param = binding.ivAnim.layoutParams
            param.width = DensityUtils.dimenIntToPx(300)
            param.height = DensityUtils.dimenIntToPx(300)
        }
    }

    private fun loadReadEndList(resId: String, hjId: String?) {
        // The loading dialog is shown as a child fragment in flContainer; if there is no dialog
        // service, no loading view appears.
        val loading =
            DialogServiceProvider.getService()
                ?.createLoadingDialog(DrawableRes.loading)
        loading?.let {
            childFragmentManager.beginTransaction().replace(ViewIds.flContainer, it).commit()
        }
        // num goes to tvReadCount at once, even when data is null (num 3 shows "3"), while the
        // list fragment is swapped in after a 200 ms delay.
        module.getReadEndData(resId,hjId) { data,num ->
            lifecycleScope.launch {
                delay(200)
                loading?.dismiss()
                if (data == null) {
                    ToastHelper.showToast(StringRes.net_work_error)
                    return@launch
                }

                // Type "OLD" selects the V1 list fragment; any other value, null included, selects
                // the album fragment with the V2 lists.
                val fragment = if (data.type == "OLD") {
                    BookReadEndFragment.newInstance(data.hbResRespsV1)
                } else {
                    AlbumBookReadEndFragment.newInstance(resId,hjId, data.hbResRespsV2, data.hjResRespsV2)
                }
                // host is null once the fragment has been detached during the delay.
                // commitAllowingStateLoss lets the replace go through even after the state has
                // been saved.
                if (host == null) return@launch
                childFragmentManager.beginTransaction()
                    .replace(ViewIds.flContainer, fragment)
                    .commitAllowingStateLoss()
            }
            binding.tvReadCount.text = "$num"
        }
    }

    private fun observeAdData() {
        // Observed with this fragment as owner; every emission, null included, reaches
        // updateTrainingCampButton.
        module.getYDXLYConfig().observe(this) { ad ->
            updateTrainingCampButton(ad)
        }
    }

    private fun updateTrainingCampButton(wxH5AdBean: WxH5AdBean?) {
        // A null ad hides the button. Otherwise the button is shown, and its text and drawables
        // are replaced by the remote image only when imageUrl is set. An exposure event is sent
        // each time.
        if (wxH5AdBean == null) {
            binding.btnTrainingCamp.visibility = View.GONE
            return
        }
        wxH5AdBean.imageUrl?.let {
            binding.btnTrainingCamp.text = ""
            binding.btnTrainingCamp.setDrawable(0,null,0,0)
            binding.btnTrainingCamp.loadTextBackgroundByUrl(requireContext(), it)
        }
        binding.btnTrainingCamp.visibility = View.VISIBLE
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "结束页")
            put("\$title", "结束页运营位")
            put("custom_state", wxH5AdBean.adId ?: "")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupCollectButton(resName: String) {
        // Any touch-down on the root view ends the guide; returning false leaves the touch
        // unconsumed.
        view?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                cleanupCollectGuide()
            }
            false
        }

        // The guide is considered only when the initial check reports the book as not collected.
        collectHelper.initCollectCheck { collected ->
            if (!collected) {
                maybeShowCollectGuide()
            }
        }

        binding.ivCollect.clickNoRepeat {
            // The selection state is captured before collecting, because the callback reports
            // afterwards. With false captured, the event sends "未收藏图标" and a custom_state of
            // "收藏成功" or "收藏失败".
            val beforeIsSelected = it.isSelected
            registerCollectCallback { ret ->
                AnalyseUtil.appClick {
                    put("\$element_name", if (beforeIsSelected) "收藏图标" else "未收藏图标")
                    put("\$screen_name", "结束页")
                    val action = if (!beforeIsSelected) "" else "取消"
                    put("custom_state", "${action}收藏${if (ret) "成功" else "失败"}")
                    put("book_name", resName)
                }

            }
        }
    }

    private fun maybeShowCollectGuide() {
        // The flag is set to true when the guide is shown, so the guide appears only while the
        // stored flag is false.
        if (!AniBookUserStorage.getBoolean("KV_READ_END_COLLECT_GUIDE", false)) {
            showCollectGuide()
        }
    }

    private fun showCollectGuide() {
        // The activity is captured up front; if the fragment is detached, no guide is shown.
        val activity = activity ?: return
        collectHelper.showGuide(
            resourceId = CollectConfig.sound_collect_guide,
            soundTime = 5000L,
            cacheKey = "KV_READ_END_COLLECT_GUIDE",
            showGuideCallback = { show ->
                if (show) binding.ivCollect.post {
                    AnalyseUtil.appViewScreen {
                        put("\$screen_name", "结束页")
                        put("\$element_name", "收藏引导提示")
                    }
                    AniBookUserStorage.putBoolean("KV_READ_END_COLLECT_GUIDE", true)
                    val popup = FingerGuidePopup(activity)
                    collectGuidePopup = popup
                    popup.setOnDismissListener { cleanupCollectGuide() }
                    popup.setOnFingerClickListener(object : FingerGuidePopup.OnFingerClickListener {
                        override fun onClick(v: View) {
                            AnalyseUtil.appClick {
                                put("\$screen_name", "结束页")
                                put("\$element_name", "收藏引导提示")
                            }
                            // A tap on the finger collects without an analytics callback.
                            registerCollectCallback()
                        }
                    })
                    popup.showAsDropDown(
                        binding.ivCollect,
                        DensityUtils.floatToPx(7f),
                        DensityUtils.floatToPx(-33f),
                    )
                }
            },
            finishCallback = {
                collectGuideJob = lifecycleScope.launch {
                    delay(2000L)
                    cleanupCollectGuide()
                }
            },
        )
    }

    /**
     * Each step tolerates a missing popup or job: the listener is detached, the timer cancelled
     * and the sound stopped, and dismiss runs only while the popup is showing.
     */
    private fun cleanupCollectGuide() {
        collectGuidePopup?.setOnFingerClickListener(null)
        collectGuideJob?.cancel()
        collectHelper.stopSound()
        if (collectGuidePopup?.isShowing == true) {
            collectGuidePopup?.dismiss()
        }
    }

    private fun registerCollectCallback(callback: ((Boolean) -> Unit)? = null) {
        collectHelper.collect(callback)
    }

    private fun <T : View> findView(id: Int): T {
        // Relies on mRootView already being set when called; otherwise the non-null assertion
        // throws.
        return mRootView!!.findViewById(id)
    }

    private fun updateScreenSize(){
        // Gives AutoSize the current screen size before its density conversion runs in onAttach
        // and onResume.
        AutoSizeConfig.getInstance().screenHeight = ScreenUtils.getScreenHeight()
        AutoSizeConfig.getInstance().screenWidth = ScreenUtils.getScreenWidth()
    }

    override fun onResume() {
        updateScreenSize()
        super.onResume()
    }

    override fun onDestroy() {
        Logger2.e("onDestroy")
        // The guide is cleaned up first so that its sound and timer stop before the view and
        // helper are torn down.
        cleanupCollectGuide()
        super.onDestroy()
        binding.ivAnim.reset()
        collectHelper.stop()
    }


    override fun onClick(v: View) {
        // The click sound plays for every click before the id is dispatched.
        SoundHelper.playSound(CollectConfig.sound_click)
        val id = v.id
        if (id == ViewIds.btnHome) {
            AnalyseUtil.appClick{
                put("\$screen_name","结束页")
                put("\$element_name","主页")
            }
            // For ELLA books the dialog is dismissed and the ad service goes home; otherwise the
            // reading is exited and the host activity finished.
            if (bookBean?.bookType == AniBookType.ELLA) {
                dismiss()
                AdServiceProvider.getService()?.let {
                    it.goHome(requireContext())
                }
            } else {
                AdServiceProvider.getService()?.exitRead()
                activity?.finish()
            }
        } else if (id == ViewIds.btnReadAgain) {
            AnalyseUtil.appClick{
                put("\$screen_name","结束页")
                put("\$element_name","再看一遍")
            }
            exitPage()
        } else if (id == ViewIds.btnTrainingCamp) {
            // The button acts only while the ad LiveData holds a value; the assertion below
            // depends on this check.
            if (module.getAdLiveData().value != null) {
                AnalyseUtil.appClick{
                    put("\$screen_name","结束页")
                    put("\$title","结束页运营位")
                    put("custom_state",module.getAdLiveData().value?.adId ?: "")
                }
                getAdService()?.jumpToBusinessFromActivity(
                    requireActivity(),
                    lifecycle,
                    module.getAdLiveData().value!!,
                )
            }
        }
    }

    private fun showVictoryAnimation() {
        // playSound = false, so tapping the character only sends analytics without the click
        // sound.
        binding.ivAnim.clickNoRepeat(playSound = false) {
            AnalyseUtil.appClick{
                put("\$screen_name","结束页")
                put("\$element_name","叫叫形象")
            }
        }
        // The listener pins each repeat to a fixed frame, so later loops do not restart from frame
        // 0.
        binding.ivAnim.load("home_jojo_victory_all.pag")
            .setRepeatCount(0)
            .addListener(ReadEndAnimationListener())
            .play()
    }

    internal class ReadEndAnimationListener : PAGImageViewListener {
        override fun onAnimationStart(view: PAGImageView?) {
        }

        override fun onAnimationEnd(view: PAGImageView?) {

        }

        /**
         * 3 * 30 gives frame 90, the frame named in the comment below; it is set on every repeat
         * callback.
         */
        override fun onAnimationRepeat(view: PAGImageView?) {
            view?.let {
                //循环播放时固定到第90帧
                val endIndex = 3 * 30
                it.setCurrentFrame(endIndex)
            }
        }

        override fun onAnimationCancel(view: PAGImageView?) {

        }

        override fun onAnimationUpdate(view: PAGImageView?) {

        }
    }

    private fun exitPage() {
        // For ELLA books the dialog is dismissed and the replay goes to the top activity;
        // otherwise the replay uses the host activity, which is then finished. Nothing happens if
        // the fragment is detached.
        if (bookBean?.bookType == AniBookType.ELLA) {
            dismiss()
            AdServiceProvider.getService()?.let {
                it.replayBook(ActivityUtils.getTopActivity())
            }
            return
        }
        val activity = activity ?: return

        AdServiceProvider.getService()?.let {
            it.replayBook(activity)
        }

        activity.finish()
    }

    override fun setLayoutId(): Int {
        return LayoutRes.home_fragment_read_end
    }

    override fun getSizeInDp(): Float {
        // AutoSize design size: 600 dp on tablets and 375 dp on phones.
        return if (DeviceUtils2.isTablet()) 600f else 375f
    }

    override fun isBaseOnWidth(): Boolean {
        // false makes AutoSize scale by screen height instead of width.
        return false
    }

    override fun onAttach(context: Context) {
        updateScreenSize()
        super.onAttach(context)
        // Converts this fragment's resources' density using the design size and axis above, after
        // the screen size has been refreshed.
        AutoSizeCompat.autoConvertDensity(super.getResources(), sizeInDp, isBaseOnWidth)
    }
}
