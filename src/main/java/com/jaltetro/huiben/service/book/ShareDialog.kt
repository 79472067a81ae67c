/*
 * Shows a dialog that shares a book poster image to WeChat, either to a chat or to the timeline.
 * Both share entry points check and set the shared sharing flag, show a loading dialog, and get a
 * poster bitmap from prepareShareBitmap. shareByBestMethod then either writes the bitmap to a
 * cached webp file and shares its path, or shares compressed bytes. The sharing flag is cleared on
 * failure, on dismiss, or in onResume. The poster is recycled in onDestroy under the same lock
 * that the byte compression takes.
 */
package com.jaltetro.huiben.service.book

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.FileUtils
import com.jaltetro.biz.wechat.WeChatHelper
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.DialogType
import com.jaltetro.huiben.service.ServiceLayouts
import com.jaltetro.huiben.service.ServiceStrings
import com.jaltetro.huiben.service.databinding.ServiceDialogShareBinding
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.jservice.ShareServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.widget.BookSharePosterView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import androidx.lifecycle.lifecycleScope
import java.io.File

/**
 * 给亲朋好友分享
 */
class ShareDialog : BaseDialogFragment<ServiceDialogShareBinding>() {
    private var posterBitmap: Bitmap? = null
    /**
     * While this is true, onResume treats coming back to the dialog as a finished share.
     */
    private var sharing = false // 已经在分享了，分享完了变为 false

    private fun isNougatOrLater() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    // 微信 API 版本达到该值时才走文件路径分享
    private fun supportsTimeline() =
        (WeChatHelper.getInstance().wxApi
            ?.getWXAppSupportAPI() ?: 0) >= 654314752

    /**
     * Reuses the cached poster unless it has been recycled. Otherwise it adds a new hidden
     * BookSharePosterView to the root view and passes the callback to its load call, with the icon
     * URL and title read from user storage (empty string if absent).
     */
    private fun prepareShareBitmap(callback: (Bitmap) -> Unit) {
        val oldBitmap = posterBitmap
        if (oldBitmap != null && !oldBitmap.isRecycled) {
            callback.invoke(oldBitmap)
            return
        }

        val bookSharePosterView = BookSharePosterView(requireContext(), null).apply {
            this.load(AniBookUserStorage.getString("CACHE_KEY_ICON_URL", ""), AniBookUserStorage.getString("CACHE_KEY_TITLE", ""), callback)
            this.visibility = View.INVISIBLE
        }
        (this.mRootView as ViewGroup).addView(bookSharePosterView)
    }

    /**
     * 将 bitmap 压缩写入缓存目录中的 webp 文件，
     * 再以该文件的本地路径进行分享
     */
    private fun shareImagePath(bitmap: Bitmap?, type: Int) {
        // Ends the loading state and clears sharing so the user can tap again.
        if (bitmap == null || bitmap.isRecycled) {
            loadDialog?.dismiss()
            sharing = false
            ToastUtil.showShort("分享失败，请重试")
            return
        }

        lifecycleScope.launch(Dispatchers.Main) {
            // The bitmap can be recycled by onDestroy between the check above and the coroutine
            // starting.
            if (bitmap.isRecycled) return@launch

            val activity = context ?: return@launch
            val saveDir: File = File(activity.cacheDir, "shareData").also {
                FileUtils.createOrExistsDir(it)
            }
            // The name is a millisecond timestamp, so each share writes a separate file in the
            // shareData cache folder.
            val tempFile = File(saveDir, "${System.currentTimeMillis()}.webp")
            withContext(Dispatchers.IO) {
                tempFile.outputStream().use {
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 100, it)
                }
            }
            loadDialog?.dismiss()
            // The authority is the package name plus ".utilcode.fileprovider", for example "a.b"
            // gives "a.b.utilcode.fileprovider".
            ShareServiceProvider.get().shareFile(activity, tempFile.path, activity.packageName + ".utilcode.fileprovider", null, null, type)
            dismiss()
        }
    }

    /**
     * 将 bitmap 压缩为字节数组后直接分享图片数据
     */
    private fun shareImageFile(bitmap: Bitmap?, type: Int) {
        if (bitmap == null || bitmap.isRecycled) {
            loadDialog?.dismiss()
            sharing = false
            ToastUtil.showShort("分享失败，请重试")
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // 压缩图片，获取字节数据
            val bs = withContext(Dispatchers.IO) {
                 // This locks the same bitmap monitor as onDestroy, so the poster cannot be
                 // recycled while it is being compressed.
                 synchronized(bitmap) {
                     // The compressed result is limited to 200 * 1024 = 204800 bytes. A null
                     // result means the bitmap was already recycled.
                     if (bitmap.isRecycled) null else ImageUtils.compressByQuality(bitmap, 200 * 1024L, true)
                 }
            }
            loadDialog?.dismiss()
            if (bs == null) {
                sharing = false
                ToastUtil.showLong("分享失败，请重试")
                return@launch
            }

            // Integer division runs first and then float division, so 204800 bytes gives 200 /
            // 1024f ≈ 0.195M.
            Logger.error("bitmapSize = ${bs.size / 1024 / 1024f}M")

            ShareServiceProvider.get().shareImage(bs, scene = type)
            dismiss()
        }
    }

    private fun shareByBestMethod(bitmap: Bitmap?, type: Int) {
        // When wxApi is null, the supported level reads as 0, so the byte-array path is used.
        if (supportsTimeline() && isNougatOrLater()) {
            shareImagePath(bitmap, type)
        } else {
            shareImageFile(bitmap, type)
        }
    }

    private var referrer = ""
    /**
     * Clearing the flag here stops a later onResume from showing the success toast for a dismissed
     * dialog.
     */
    override fun dismiss() {
        super.dismiss()
        sharing = false
    }

    override fun setLayoutId(): Int {
        return ServiceLayouts.shareDialog
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing argument becomes an empty referrer, which is also sent as the analytics screen
        // name.
        this.referrer = arguments?.getString("reffer").orEmpty()
        // Sizes the window to 344 by 143 after DensityUtils converts the values to pixels.
        dialog?.window?.setLayout(
            DensityUtils.dimenIntToPx(344),
            DensityUtils.dimenIntToPx(143)
        )
        // Exposes this dialog to the data-binding layout.
        binding.shareDialog = this
        AnalyseUtil.trackPageView {
            this["\$screen_name"] = referrer
            this["\$title"] = "分享"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        posterBitmap?.let { poster ->
            synchronized(poster) {
                if (!poster.isRecycled) {
                    poster.recycle()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs when the user comes back after leaving for the share screen. The share is
        // assumed to have succeeded and the dialog closes.
        if (sharing) {
            ToastUtil.showRes(ServiceStrings.shareSuccess)
            sharing = false
            dismiss()
        }
    }

    /**
     * Created on first use. It may be null, so every use goes through safe calls.
     */
    private val loadDialog by lazy {
        DialogServiceProvider.get()?.createLoadingDialog(DialogType.LOADING)
    }

    /**
     * Shares the poster to the WeChat timeline scene.
     */
    fun shareToFav() {
        if (sharing) {
            Logger.error("已经在分享了")
            return
        }
        loadDialog?.show(requireActivity().supportFragmentManager, "loading")
        sharing = true

        prepareShareBitmap {bitmap ->
            posterBitmap = bitmap
            shareByBestMethod(bitmap, WeChatHelper.SHARE_TO_TIME_LINE)
        }

        AnalyseUtil.trackAppClick {
            this["\$screen_name"] = referrer
            this["\$title"] = "分享"
            this["\$element_name"] = "微信朋友圈"
        }
    }

    /**
     * Same flow as shareToFav, but sends to the chat scene and records "微信" as the clicked
     * element.
     */
    fun shareToWechat() {
        if (sharing) {
            Logger.error("已经在分享了")
            return
        }
        loadDialog?.show(requireActivity().supportFragmentManager, "loading")
        sharing = true
        prepareShareBitmap {bitmap ->
            posterBitmap = bitmap
            shareByBestMethod(bitmap, WeChatHelper.SHARE_TO_SESSION)
        }
        AnalyseUtil.trackAppClick {
            this["\$screen_name"] = referrer
            this["\$title"] = "分享"
            this["\$element_name"] = "微信"
        }
    }
}
