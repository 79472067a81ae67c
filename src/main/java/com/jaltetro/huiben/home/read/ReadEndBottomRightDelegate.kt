/*
 * Fills the bottom-right corner of a read-end screen with either a next-book button or a
 * training-camp slot driven by the module's ad data. initView stores the binding, module, activity
 * and lifecycle owner, wires both click handlers and starts loading in the lifecycle scope. If a
 * book loads, the next-book button is shown; if not, the ad LiveData decides what appears. A
 * next-book click registers a download listener that refreshes the progress view and shows a
 * coupon when the download completes. initView must run first, because every other method reads
 * its lateinit fields.
 */
package com.jaltetro.huiben.home.read

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.common.BookStatusChecker
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.home.databinding.HomeFragmentReadEndBinding
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.service.jservice.JServiceLocator2
import com.jaltetro.huiben.service.ActionServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.ImageLoader
import com.jaltetro.huiben.util.ViewClickUtil
import com.jaltetro.huiben.widget.BookServiceHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import res.DimenRes

class ReadEndBottomRightDelegate {

    private lateinit var binding: HomeFragmentReadEndBinding
    private lateinit var module: ReadEndModule
    private lateinit var activity: FragmentActivity
    private lateinit var lifecycleOwner: LifecycleOwner

    /**
     * A new helper replaces this one on each next-book click, and the old one is unregistered
     * first, so only one listener stays active.
     */
    private var downloadHelper: DownloadListenerHelper? = null

    /**
     * Stays null until startLoadData finishes, and also when no loader exists or it returns null;
     * a null value makes a next-book click do nothing.
     */
    private var bookBean: AniBookBean? = null

    fun initView(
        binding: HomeFragmentReadEndBinding,
        module: ReadEndModule,
        activity: FragmentActivity,
        lifecycleOwner: LifecycleOwner
    ) {
        this.module = module
        this.binding = binding
        this.activity = activity
        this.lifecycleOwner = lifecycleOwner
        // The corner stays hidden until loaded data decides which button belongs there.
        binding.flRightButton.setVisibility(View.GONE)
        ViewClickUtil.setClickListener(binding.btnTrainingCamp) { view: View? ->
            onTrainingCampClick()
        }
        binding.btnNextBook.setOnClickListener {
            onNextBookClicked(it);
        }
        // lifecycleScope ties the suspend load to the owner's lifecycle, so the load is cancelled
        // once the owner is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            startLoadData()
        }
        applyLayout()
    }

    private fun applyLayout() {
        // Only tablets get the larger text and pad-sized progress width; phones keep the layout's
        // values.
        if (!DeviceUtil.isPad()) {
            return
        }
        binding.downloadProgress.setTextSize(DensityUtil.spToPx(16))
        val params = binding.downloadProgress.layoutParams
        params.width = binding.root.context.resources.getDimensionPixelSize(DimenRes.padProgressWidth)
        params.height = DensityUtil.dpToPx(21)
    }

    @SensorsDataInstrumented
    private fun onNextBookClicked(view: View) {
        onPlanNextBookClick()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onPlanNextBookClick() {
        // Returns silently when the book has not loaded yet.
        val localNextBook = bookBean ?: return
        val isBookReady = localNextBook.localBookInfo?.let {
            BookStatusChecker.isReady(it.status)
        } ?: false
        // The click is reported only when local info is missing or its status is not ready; the
        // listener and coupon below run in every case.
        if (!isBookReady) {
            //上报点击事件
            Logger.log("onPlanNextBookClick report click event")
            AnalyseUtil.appClick {
                this["\$screen_name"] = "结束页"
                this["\$element_name"] = "阅读下一本"
            }
        }
        //监听
        startListenerDownLoad()
        ActionServiceProvider.getCouponService()?.showCoupon(activity, localNextBook)
    }

    private fun onTrainingCampClick() {
        // The non-null assertion on the ad value further down relies on this early return.
        if (module.getWxH5Ad().value == null) return
        AnalyseUtil.appClick {
            this["\$screen_name"] = "结束页"
            this["\$title"] = "结束页运营位"
            this["custom_state"] = (module.getWxH5Ad().value?.adId ?: "")
        }
        val adService = AdServiceProvider.getAdService()
        adService?.showTrainingCamp(activity, lifecycleOwner.lifecycle, module.getWxH5Ad().value!!)
    }

    @SuppressLint("SetTextI18n")
    private fun rendererTrainingCamp(info: WxH5AdBean?) {
        // A null ad hides the whole right area, including the next-book button.
        if (info == null) {
            binding.flRightButton.setVisibility(View.GONE)
            return
        }
        binding.flRightButton.setVisibility(View.VISIBLE)
        binding.btnTrainingCamp.visibility = View.VISIBLE
        binding.btnNextBook.visibility = View.GONE
        // With an image URL, the text and drawable are cleared so the loaded image is the button's
        // only content; without one, the existing text stays.
        info.imageUrl?.let {
            binding.btnTrainingCamp.text = ""
            binding.btnTrainingCamp.setDrawable(0, null, 0, 0)
            ImageLoader.loadImage(binding.btnTrainingCamp, activity, it)
        }

        // An exposure event is reported for each non-null ad this observer receives.
        AnalyseUtil.appViewScreen {
            this["\$screen_name"] = "结束页"
            this["\$title"] = "结束页运营位"
            this["custom_state"] = (info.adId ?: "")
        }
    }

    private fun startListenerDownLoad() {
        downloadHelper?.unregister()
        downloadHelper = DownloadListenerHelper()
        // Progress is refreshed only when the current book is the one downloading the emitted
        // info; the coupon is shown once that info reports completion.
        downloadHelper?.register(lifecycleOwner) { localBookInfo ->
            bookBean?.takeIf {
                it.isDownloading(localBookInfo)
            }?.let {
                updateProgressBar()
            }
            val currentBookBean = bookBean ?: return@register
            if (localBookInfo.isComplete()) {
                ActionServiceProvider.getCouponService()?.showCoupon(activity, currentBookBean)
            }

        }
    }


    private suspend fun startLoadData() {
        val loader = JServiceLocator2.getAniBookLoader()
        bookBean = loader?.loadBook(module.getBookId())
        // A loaded book wins over the ad slot, and in that case the ad LiveData is never observed.
        if (bookBean != null) {
            binding.flRightButton.visibility = View.VISIBLE
            binding.btnTrainingCamp.visibility = View.GONE
            //右下角按钮显示
            binding.btnNextBook.visibility = View.VISIBLE
        } else {
            //运营位显示
            module.getWxH5AdLiveData().observe(lifecycleOwner) {
                rendererTrainingCamp(it)
            }
        }
    }

    private fun updateProgressBar() {
        val current = bookBean ?: return
        // These two book types never show a progress indicator.
        if (current.bookType == AniBookType.ELLA
            || current.bookType == AniBookType.JOJO_PIC
        ) {
            binding.downloadProgress.visibility = View.GONE
            return
        }
        val localBookInfo = current.localBookInfo
        // Checks run in order, and the first match hides the indicator: already downloaded, no
        // local info, not queued or status 3, then status 4; anything left shows it.
        if (BookServiceHelper.getBookService().isDownloaded(current)) {
            binding.downloadProgress.visibility = View.GONE
        } else if (localBookInfo == null) {
            binding.downloadProgress.visibility = View.GONE
        } else if (!BookServiceHelper.getBookService().isInDownloadQueue(localBookInfo)
            || localBookInfo.status == 3
        ) {
            binding.downloadProgress.visibility = View.GONE
        } else if (localBookInfo.status == 4) {
            binding.downloadProgress.visibility = View.GONE
        } else {
            binding.downloadProgress.visibility = View.VISIBLE
            // per is read as a fraction and truncated, so per 0.375 gives progress 37.
            binding.downloadProgress.progress = (localBookInfo.per * 100).toInt()
        }
    }
}
