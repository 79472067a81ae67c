/*
 * Loads an unselected and a selected background bitmap for each home tab from its URLs, and stores
 * them with a width scaled to the tab height. loadImageMessage handles tabs one after another.
 * loadTabMessage requests both images of a tab at once through requestTabImage, which turns
 * Glide's callback target into a suspending call. If either image fails, setNormalImage replaces
 * both with a bundled pair of default icons. These are decoded once on the IO dispatcher and kept
 * in normalBitmap and selectedBitmap for later tabs. The list passed in is changed in place and
 * returned.
 */
package com.jaltetro.huiben.story.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.jaltetro.huiben.story.Drawables
import com.jaltetro.huiben.story.net.bean.StoryAlbumResource
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import logging.Logger2 as Logger

/**
 * 首页 Tab 背景加载
 */
class HomeTabImageLoad {

    /**
     * Default icon pair shared across all tabs. It is null until the first failed tab triggers
     * decoding, and both fields are assigned in the same block.
     */
    private var normalBitmap: Bitmap? = null
    private var selectedBitmap: Bitmap? = null

    private suspend fun loadTabMessage(
        homeTabHeight: Int,
        homeTabMessage: StoryAlbumResource
    ) {
        // coroutineScope returns only after both async loads finish, and cancels the other load if
        // one throws.
        coroutineScope {
            val normalMessageDeferred = async {
                requestTabImage(
                    homeTabMessage.name,
                    homeTabMessage.beforeClickImage,
                    false,
                )
            }
            val selectedMessageDeferred = async {
                requestTabImage(
                    homeTabMessage.name,
                    homeTabMessage.afterClickImage,
                    true,
                )
            }
            val normalMessage = normalMessageDeferred.await()
            val selectedMessage = selectedMessageDeferred.await()

            // A tab always ends with a matched pair: if either load failed, both results are
            // replaced by the defaults, so a loaded image never sits beside a fallback.
            if (normalMessage.bitmap == null || selectedMessage.bitmap == null) {
                setNormalImage(normalMessage, selectedMessage)
            }

            // 计算等比图片宽度
            val scaledWidth =
                (homeTabHeight * normalMessage.width) / normalMessage.height
            // The width keeps the normal image's aspect ratio at the tab height, using integer
            // division. For example, a 300x150 image at height 120 gives 120*300/150 = 240.
            homeTabMessage.imageWidth = scaledWidth
            homeTabMessage.bgNormalBitmap = normalMessage.bitmap
            homeTabMessage.bgSelectedBitmap = selectedMessage.bitmap
        }
    }

    /**
     * Clears both results first so nothing of the failed pair is kept. It then fills them from the
     * cache and decodes the defaults only when the cache is empty.
     */
    private suspend fun setNormalImage(
        normalMessage: TabBitmapResult,
        selectedMessage: TabBitmapResult,
    ) {
        normalMessage.bitmap = null
        selectedMessage.bitmap = null
        if (applyCachedBitmaps(normalMessage, selectedMessage)) {
            return
        }
        // submit().get() blocks its thread until the bitmap is ready, so both decodes run as async
        // children on the IO dispatcher.
        withContext(Dispatchers.IO) {
            val normalDeferred = async {
                Glide.with(Utils.getApp()).asBitmap().load(Drawables.TAB_NORMAL_ICON).submit()
                    .get()
            }
            val selectedDeferred = async {
                Glide.with(Utils.getApp()).asBitmap().load(Drawables.TAB_SELECTED_ICON).submit()
                    .get()
            }
            normalBitmap = normalDeferred.await()
            selectedBitmap = selectedDeferred.await()
        }
        applyCachedBitmaps(normalMessage, selectedMessage)
    }

    /**
     * Copies the cached pair and their pixel sizes into both results. It returns false and leaves
     * the results untouched unless both cached bitmaps exist.
     */
    private fun applyCachedBitmaps(
        normalMessage: TabBitmapResult,
        selectedMessage: TabBitmapResult,
    ): Boolean {
        val normal = normalBitmap
        val selected = selectedBitmap
        if (normal == null || selected == null) return false

        normalMessage.bitmap = normal
        normalMessage.width = normal.width
        normalMessage.height = normal.height

        selectedMessage.bitmap = selected
        selectedMessage.width = selected.width
        selectedMessage.height = selected.height
        return true
    }

    /**
     * Resumes the waiting coroutine with the bitmap and its size on success. On failure it resumes
     * with a null bitmap and zero size, which loadTabMessage treats as a failed load.
     */
    private class BitmapLoadTarget(
        private val tabName:String,
        private val isSelected:Boolean,
        private val url:String,
        private val cont: CancellableContinuation<TabBitmapResult>,
    ) :
        CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            Logger.e("tabName=$tabName,isSelected=$isSelected,url=$url,load success")
            // The isActive check stops a cancelled or already resumed continuation from being
            // resumed again.
            if (cont.isActive) {
                cont.resume(
                    TabBitmapResult(
                        resource,
                        resource.width,
                        resource.height,
                    )
                )
            }
        }

        /**
         * Clearing only logs and never resumes the continuation.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            Logger.i("tabName=$tabName,isSelected=$isSelected,url=$url,load cleared")
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            Logger.i("tabName=$tabName,isSelected=$isSelected,url=$url,load fail")

            if (cont.isActive) {
                cont.resume(
                    TabBitmapResult(
                        null,
                        0,
                        0,
                    )
                )
            }
        }
    }

    private suspend fun requestTabImage(
        tabName:String,
        url: String,
        isSelected:Boolean,
    ): TabBitmapResult {
        // The coroutine stays suspended until one of the target's callbacks resumes it.
        return suspendCancellableCoroutine { cont ->
            val tabTarget = BitmapLoadTarget(tabName, isSelected, url, cont)
            Glide.with(Utils.getApp()).asBitmap().load(url).into(tabTarget)
        }
    }

    /**
     * Each tab's two images load in parallel, but tabs are processed in list order.
     */
    suspend fun loadImageMessage(
        homeTabMessageList: List<StoryAlbumResource>,
        homeTabHeight: Int
    ): List<StoryAlbumResource> {
        for (homeTabMessage in homeTabMessageList) {
            loadTabMessage(homeTabHeight, homeTabMessage)
        }
        return homeTabMessageList
    }

}
