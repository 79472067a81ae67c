/*
 * Loads each home tab's normal and selected background images through Glide and stores the
 * bitmaps, plus an image width scaled to the fixed tab height, on the tab item. loadImageMessage
 * handles the tabs one after another. For each tab, loadTabMessage starts both image loads at once
 * and waits for both before setting anything. loadTabImage turns Glide's callbacks into a
 * suspending call, and its target resumes the coroutine on success or failure.
 */
package com.jaltetro.huiben.home.content.viewdelegate

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import logging.Logger2 as Logger
import tabres.BadgeResIds
import tabmodel.HomeGroupTabItem

class HomeTabImageMessage {

    /**
     * @param homeTabHeight 规定的tab高度
     * 根据真实图片宽、高设置[HomeGroupTabItem]的宽度
     */
    suspend fun loadImageMessage(
        homeTabMessageList: List<HomeGroupTabItem>,
        homeTabHeight: Int,
    ): List<HomeGroupTabItem> {
        // Tabs are loaded one at a time, and each item is changed in place, so the returned list
        // is the same list that was passed in.
        homeTabMessageList.forEach { homeTabMessage ->
            loadTabMessage(homeTabHeight, homeTabMessage)
        }
        return homeTabMessageList
    }

    private suspend fun loadTabMessage(
        homeTabHeight: Int,
        homeTabMessage: HomeGroupTabItem,
    ) {
        // coroutineScope returns only after both child loads finish, and a failure in one cancels
        // the other.
        coroutineScope {
            val normalMessageDeferred = async {
                loadTabImage(homeTabMessage.tabInfo().tabName, homeTabMessage.tabInfo().bgNormalUrl, false)
            }
            val selectedMessageDeferred = async {
                loadTabImage(homeTabMessage.tabInfo().tabName, homeTabMessage.tabInfo().bgSelectedUrl, true)
            }
            val normalTabImage = normalMessageDeferred.await()
            // Both images are awaited first, so neither bitmap is set alone. The width keeps the
            // normal image's aspect ratio with integer division: a height of 120 and a 300×100
            // image give 120*300/100 = 360.
            val selectedTabImage = selectedMessageDeferred.await()

            //按正常图片比例设置选中图片大小
            homeTabMessage.setImageWidth(homeTabHeight * normalTabImage.width / normalTabImage.height)
            // After a failed load this bitmap is null.
            homeTabMessage.setNormalBitmap(normalTabImage.bitmap)
            homeTabMessage.setSelectedBitmap(selectedTabImage.bitmap)
        }
    }

    private suspend fun loadTabImage(tabName: String, url: String, isSelected: Boolean): LoadedBitmap {
        return suspendCancellableCoroutine { continuation ->
            val target = BitmapLoadTarget(tabName, isSelected, url, continuation)
            // The application context means the request does not follow any activity's lifecycle.
            Glide.with(Utils.getApp())
                .asBitmap()
                .load(url)
                .placeholder(BadgeResIds.placeholder)
                .into(target)
        }
    }

    private class BitmapLoadTarget(
        private val tabName: String,
        private val isSelected: Boolean,
        private val url: String,
        private val continuation: CancellableContinuation<LoadedBitmap>
    ) : CustomTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            Logger.e("tabName=${tabName},isSelected=${isSelected},url=${url},load success")
            // Checking isActive means a cancelled or already resumed continuation is never
            // resumed.
            if (continuation.isActive) {
                continuation.resume(LoadedBitmap(resource, resource.width, resource.height))
            }
        }

        /**
         * Only logs, because the target keeps no bitmap that would need releasing.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            Logger.i("tabName=${tabName},isSelected=${isSelected},url=${url},load cleared")
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            Logger.i("tabName=${tabName},isSelected=${isSelected},url=${url},load fail")
            if (continuation.isActive) {
                // A failure still resumes normally, with no bitmap and the error drawable's
                // intrinsic size, or 0 when there is no error drawable.
                continuation.resume(
                    LoadedBitmap(
                        null,
                        errorDrawable?.intrinsicWidth ?: 0,
                        errorDrawable?.intrinsicHeight ?: 0
                    )
                )
            }
        }
    }
}
