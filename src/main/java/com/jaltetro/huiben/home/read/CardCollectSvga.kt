/*
 * Plays two looping SVGA card-collect animations from app assets and keeps each one looping over a
 * fixed span of frames. It does this by jumping to another frame from the onStep callback.
 * playCardAnimations sets up both layers and makes them visible. playUnderCard and playUpCard each
 * set up one layer and leave visibility alone. For each view the order is the same: load the
 * asset, step to the starting frame and play, then attach a callback. The callback holds the view
 * it controls.
 */
package com.jaltetro.huiben.home.read

import android.content.Context
import android.view.View
import com.jaltetro.huiben.util.ImageLoaders
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView

/**
 * 卡牌收集动画控制器
 *
 * 管理卡牌收集的 SVGA 动画，处理下层卡牌和上层卡牌的播放逻辑
 *
 * 注意：url 路径以 file:///android_asset/ 开头 是从assets目录下加载的svga
 */
object CardCollectSvga {

    /**
     * 播放卡牌收集动画
     * 
     * @param svgaUnderCard 下层卡牌的 SVGA ImageView
     * @param svgaUpCard 上层卡牌的 SVGA ImageView
     * @param context 上下文对象
     */
    fun playCardAnimations(
        svgaUnderCard: SVGAImageView,
        svgaUpCard: SVGAImageView,
        context: Context?
    ) {
        //下层
        val UNDER_ASSETS_PATH = "file:///android_asset/home_cardcollect_loop_under.svga"
        // The under layer starts at frame 121, skipping frames 1–120, and UnderCardCallback then
        // keeps it between 121 and 238.
        ImageLoaders.loadSvgaImage(svgaUnderCard, context,UNDER_ASSETS_PATH)
        svgaUnderCard.visibility = View.VISIBLE
        svgaUnderCard.stepToFrame(121, true)
        // Without this callback the under layer would play past frame 238 instead of restarting at
        // 121.
        svgaUnderCard.callback = UnderCardCallback(svgaUnderCard)
        
        //上层
        val UP_ASSETS_PATH = "file:///android_asset/home_cardcollect_loop_up.svga"
        ImageLoaders.loadSvgaImage(svgaUpCard, context,UP_ASSETS_PATH)
        svgaUpCard.visibility = View.VISIBLE
        // The up layer starts at frame 1, and UpCardCallback keeps it within frames 1–120.
        svgaUpCard.stepToFrame(1, true)
        svgaUpCard.callback = UpCardCallback(svgaUpCard)
    }

    /**
    单独播放下层动画
     */
    fun playUnderCard(
        svgaImageView: SVGAImageView,
        context: Context?
    ) {
        //下层
        val UNDER_ASSETS_PATH = "file:///android_asset/home_cardcollect_loop_under.svga"
        // Same frames as the under layer in playCardAnimations, but visibility is not set here, so
        // the caller must make the view visible.
        ImageLoaders.loadSvgaImage(svgaImageView, context,UNDER_ASSETS_PATH)
        svgaImageView.stepToFrame(121, true)
        svgaImageView.callback = SingleUnderCardCallback(svgaImageView)
    }

    /**
     * 单独播放上层动画
     */
    fun playUpCard(
        svgaImageView: SVGAImageView,
        context: Context?
    ) {
        //上层
        val UP_ASSETS_PATH = "file:///android_asset/home_cardcollect_loop_up.svga"
        // Same frames as the up layer in playCardAnimations; visibility is also left to the
        // caller.
        ImageLoaders.loadSvgaImage(svgaImageView, context,UP_ASSETS_PATH)
        svgaImageView.stepToFrame(1, true)
        svgaImageView.callback = SingleUpCardCallback(svgaImageView)
    }

    /**
     * 下层卡牌动画回调
     * 
     * 监听下层卡牌动画的帧变化，在播放到238帧时从第121帧起继续循环播放
     * 
     * @property view 下层卡牌的 SVGA ImageView
     */
    private class UnderCardCallback(private val view: SVGAImageView) : SVGACallback {
        /**
         * 当步进时的回调
         * 
         * @param frame 当前帧数
         * @param percentage 播放进度百分比
         */
        override fun onStep(frame: Int, percentage: Double) {
            // 当播放到第238帧时，跳转到第121帧继续播放
            if (frame == 238) {
                // 从第121帧起播放118帧
                view.startAnimation(com.opensource.svgaplayer.utils.SVGARange(121, 118), false)
            }
        }

        /**
         * Left empty because looping is driven only by the jump in onStep, not by the player's own
         * repeat.
         */
        override fun onRepeat() {
        }

        /**
         * 当暂停时的回调
         */
        override fun onPause() {
        }

        override fun onFinished() {
        }
    }

    /**
     * 上层卡牌动画回调
     * 
     * 监听上层卡牌动画的帧变化，在播放到120帧时跳转到第1帧继续循环（播放1-120这部分）
     * 
     * @property view 上层卡牌的 SVGA ImageView
     */
    private class UpCardCallback(private val view: SVGAImageView) : SVGACallback {
        /**
         * 当步进时的回调
         * 
         * @param frame 当前帧数
         * @param percentage 播放进度百分比
         */
        override fun onStep(frame: Int, percentage: Double) {
            // 当播放到第120帧时，跳转到第1帧继续播放
            if (frame == 120) {
                // Playback resumes from frame 1, so the frames run 119, 120, 1, 2 and so on.
                view.stepToFrame(1, true)
            }
        }

        override fun onRepeat() {
        }

        /**
         * 当暂停时的回调
         */
        override fun onPause() {
        }

        override fun onFinished() {
        }
    }

    /**
     * 单独下层卡牌动画回调
     *
     * 监听下层卡牌动画的帧变化，在播放到238帧时从第121帧起继续循环播放
     *
     * @property view 下层卡牌的 SVGA ImageView
     */
    private class SingleUnderCardCallback(private val view: SVGAImageView) : SVGACallback {
        /**
         * 当步进时的回调
         *
         * @param frame 当前帧数
         * @param percentage 播放进度百分比
         */
        override fun onStep(frame: Int, percentage: Double) {
            // 当播放到第238帧时，跳转到第121帧继续播放
            if (frame == 238) {
                // 从第121帧起播放118帧
                view.startAnimation(com.opensource.svgaplayer.utils.SVGARange(121, 118), false)
            }
        }

        /**
         * Same frame logic as UnderCardCallback; the empty callbacks here are likewise unused.
         */
        override fun onRepeat() {
        }

        /**
         * 当暂停时的回调
         */
        override fun onPause() {
        }

        override fun onFinished() {
        }
    }

    /**
     * 单独上层卡牌动画回调
     *
     * 监听上层卡牌动画的帧变化，在播放到120帧时跳转到第1帧继续循环（播放1-120这部分）
     *
     * @property view 上层卡牌的 SVGA ImageView
     */
    private class SingleUpCardCallback(private val view: SVGAImageView) : SVGACallback {
        /**
         * 当步进时的回调
         *
         * @param frame 当前帧数
         * @param percentage 播放进度百分比
         */
        override fun onStep(frame: Int, percentage: Double) {
            // 当播放到第120帧时，跳转到第1帧继续播放
            if (frame == 120) {
                // Same jump as UpCardCallback, so only frames 1–120 repeat.
                view.stepToFrame(1, true)
            }
        }

        override fun onRepeat() {
        }

        /**
         * 当暂停时的回调
         */
        override fun onPause() {
        }

        override fun onFinished() {
        }
    }
}
