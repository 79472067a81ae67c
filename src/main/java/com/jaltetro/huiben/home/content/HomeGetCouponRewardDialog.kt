/*
 * A dialog fragment shown after a coupon reward is claimed. It logs a screen view, plays a sound,
 * and binds the activity-scoped HomeModule's aniBooks to up to three cover views, closing at once
 * if that list is null or empty. It also registers itself as a listener on the download service
 * from SoundResumeManager, and each download callback maps the LocalBookInfo back to a cover by
 * list index to refresh its progress. onDestroy unregisters the listener, clears the SVGA image
 * and releases the sound.
 */
package com.jaltetro.huiben.home.content

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.common.BookDownloadListener
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeDialogGetCouponRewardBinding
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.SoundResumeManager
import com.jaltetro.huiben.util.loadImage
import com.jaltetro.huiben.util.loadSvgaImage
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.BookBindCallback
import com.jaltetro.huiben.widget.BookServiceHelper
import res.CollectConfig

class HomeGetCouponRewardDialog : BaseDialogFragment<HomeDialogGetCouponRewardBinding>(),
    BookDownloadListener {

    /**
     * Obtained from the activity's ViewModelProvider, so aniBooks is the same list the activity
     * holds.
     */
    private var homeModule: HomeModule? = null
    /**
     * Stays -1 until playSound returns in initData, and is released in onDestroy.
     */
    private var soundId = -1

    private val downloadService by lazy {
        SoundResumeManager.getService()
    }

    /**
     * Filled in initData in the order coverOne, coverTwo, coverThree, so cover i shows aniBooks[i]
     * and download callbacks can find a cover by its list index.
     */
    private val bookViewArray = arrayListOf<AniBookCoverView>()

    override fun setLayoutId():Int {
        return R.layout.home_dialog_get_coupon_reward
    }

    override fun initData(savedInstanceState: Bundle?) {
        AnalyseUtil.instance.appViewScreen {
            put("\$screen_name", "新人礼次券领取成功弹窗")
            put("custom_state", "弹窗")
        }

        homeModule = ViewModelProvider(requireActivity()).get(HomeModule::class.java)
        soundId = SoundHelper.playSound(CollectConfig.SOUND_NEW_WELFARE_SUCCESS)

        // Registered before the empty-data early return, and onDestroy removes it in either case.
        downloadService?.addDownloadListener(this)

        binding.iconImage.loadImage(context, drawableId = R.drawable.home_coupon_reward_icon)

        binding.closeButton.setOnClickListener {
            SoundHelper.stopLastSoundData()
            AnalyseUtil.instance.appClick {
                put("\$screen_name", "新人礼次券领取成功弹窗")
                put("\$element_name", "关闭")
            }
            dismiss()
        }

        // The finger hint appears only once: the flag defaults to true and is stored as false
        // right after the hint is shown.
        val isCouponFingerVisible = AniBookUserStorage.getBoolean("couponFinger", true)
        if (isCouponFingerVisible) {
            binding.svgaAnimation.visibility = View.VISIBLE
            binding.svgaAnimation.loadSvgaImage(context, svgaImg = "file:///android_asset/base_guid_click.svga")
            AniBookUserStorage.putBoolean("couponFinger", false)
        }

        val data = homeModule?.aniBooks
        // With no books there is nothing to bind, so the dialog closes before any cover or tablet
        // layout work.
        if (data.isNullOrEmpty()) {
            dismiss()
            return
        }
        if (DeviceUtils2.isTablet()) {
            adjustCouponLayout()
        }

        bookViewArray.add(binding.coverOne)
        bookViewArray.add(binding.coverTwo)
        bookViewArray.add(binding.coverThree)

        // Only the first three books get a cover. For example, with five books, indexes 3 and 4
        // take the else branch, and return@forEachIndexed skips just that item without ending the
        // loop.
        homeModule?.aniBooks?.forEachIndexed { index, bookBean ->
            if (index < bookViewArray.size) {
                val bookView = bookViewArray[index]
                bookView.setBookClickCallback(object : BookBindCallback {
                    override fun bindBook(bookView: AniBookCoverView, bookBean: AniBookBean) {
                        // ELLA books close the dialog without calling jumpBookReader here; other
                        // types close it only when jumpBookReader returns true, so a failed jump
                        // leaves the dialog open.
                        if (bookBean.bookType == AniBookType.ELLA) {
                            dismiss()
                        } else {
                            if (BookServiceHelper.getInstance().jumpBookReader(bookBean)) {
                                dismiss()
                            }
                        }
                    }
                })
                bookView.visibility = View.VISIBLE
                bookView.bind(bookBean)
            } else {
                return@forEachIndexed
            }
        }
    }

    /**
     * Called only on tablets, before covers are bound; it changes the existing layout params of
     * iconImage and rewardText in place rather than replacing them.
     */
    private fun adjustCouponLayout() {
        // --- 1. 调整图片大小 ---
        // 获取 ivBg 的布局参数
        val iconParams = binding.iconImage.layoutParams
        val widthPx = DensityUtils.dimenIntToPx(795)
        val heightPx = DensityUtils.dimenIntToPx(405)
        iconParams.width = widthPx
        iconParams.height = heightPx

        // --- 2. 调整文字大小 ---
        val textSizeSp = 24f
        binding.rewardText.textSize = textSizeSp

        // --- 3. 调整 marginTop ---
        // 获取 rewardText 的布局参数
        val textParams = binding.rewardText.layoutParams as ConstraintLayout.LayoutParams
        val topDistanceDp = 120
        val topDistancePx = DensityUtils.dimenIntToPx(topDistanceDp)

        textParams.setMargins(
            0, topDistancePx, 0, 0
        )
    }


    override fun onStart(taskId: String, localBookInfo: LocalBookInfo) {
        // Only the start callback notifies NetManager; the other callbacks just refresh the
        // matching cover.
        NetManager.instance.notifyDownloadStart()
        refreshBookDownloadState(localBookInfo)
    }

    override fun onSuccess(taskId: String, localBookInfo: LocalBookInfo) {
        refreshBookDownloadState(localBookInfo)
    }

    override fun onCancel(taskId: String, localBookInfo: LocalBookInfo) {
        refreshBookDownloadState(localBookInfo)
    }

    override fun onFailure(taskId: String, localBookInfo: LocalBookInfo) {
        refreshBookDownloadState(localBookInfo)
    }

    override fun onProgress(taskId: String, localBookInfo: LocalBookInfo, per: Double) {
        refreshBookDownloadState(localBookInfo)
    }

    /**
     * 刷新单个书籍的下载状态
     */
    private fun refreshBookDownloadState(bookInfo: LocalBookInfo) {
        // indexOfLast gives -1 when no book matches, and ?: -1 covers a null module or list. For
        // example, if aniBooks[1] and aniBooks[4] both match, the index is 4, which is past the
        // three covers, so no view is updated.
        val index = homeModule?.aniBooks?.indexOfLast { it.isDownloading(bookInfo) } ?: -1
        if (index == -1) return
        if (bookViewArray.size > index) {
            bookViewArray[index].updateDownloadProgress()
        }
    }

    override fun onDestroy() {
        // Unregistering first stops download callbacks from reaching this fragment while it is
        // torn down.
        downloadService?.removeDownloadListener(this)
        super.onDestroy()
        // Clears whatever Glide loaded into the SVGA view, whether or not the finger hint was
        // shown.
        Glide.with(this).clear(binding.svgaAnimation)
        SoundHelper.releaseSound(soundId)
    }
}
