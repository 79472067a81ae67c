/*
 * Builds a decorated room background whose still images and animations change between a night look
 * and a morning look. The layout is inflated once at construction, and the six child views are
 * looked up by id. applyMode then loads the static pictures through Glide and decodes two SVGA
 * assets asynchronously. The window asset is posted and plays in a loop. The lamp or clock asset
 * plays once and holds its final frame.
 */
package com.jaltetro.huiben.story

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class StoryPlayBgView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    //背景
    private val bgImage: ImageView

    //窗户
    private val windowAnim: SVGAImageView

    //台灯
    private val lightAnim: SVGAImageView

    //地毯
    private val carpetImage: ImageView

    //沙发
    private val sofaImage: ImageView

    //相册
    private val albumImage: ImageView

    init {
        // attachToRoot is true, so the inflated children are added to this layout. This must run
        // before the findViewById calls below, or they would find nothing.
        LayoutInflater.from(context).inflate(R.layout.story_view_play_background, this, true)
        bgImage = findViewById(R.id.ivBg)
        windowAnim = findViewById(R.id.ivWindow)
        lightAnim = findViewById(R.id.ivLight)
        carpetImage = findViewById(R.id.ivBgCarpet)
        sofaImage = findViewById(R.id.ivSofa)
        albumImage = findViewById(R.id.ivAlbum)

    }

    /**
     * Decoding finishes later on a callback. onError is empty, so a failed decode leaves lightAnim
     * showing whatever it held before.
     */
    private fun playLightIn(animName: String) {
        val parser = SVGAParser(context)
        parser.decodeFromAssets(
            animName,
            object : SVGAParser.ParseCompletion {
                override fun onError() {

                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    lightAnim.setVideoItem(videoItem)
                    lightAnim.loops = 1
                    // With the clear flags off and FillMode.Forward, the single pass stops on its
                    // last frame instead of blanking, so the intro's end state stays on screen.
                    lightAnim.clearsAfterDetached = false
                    lightAnim.clearsAfterStop = false
                    lightAnim.fillMode = SVGAImageView.FillMode.Forward
                    // Starts playback from frame 0 right after the new video item is set.
                    lightAnim.stepToFrame(0, true)
                }
            }
        )
    }

    private fun playLoopAnim(animName: String) {
        val parser = SVGAParser(context)
        parser.decodeFromAssets(
            animName,
            object : SVGAParser.ParseCompletion {
                override fun onError() {

                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    windowAnim.setVideoItem(videoItem)
                    // In the SVGA player a loops value of 0 repeats without end, unlike the single
                    // pass used for the light animation.
                    windowAnim.loops = 0
                    windowAnim.stepToFrame(0, true)
                }
            }
        )
    }


    private fun playAnimSequence(upAnim: String, loopAnim: String) {
        // upAnim 未使用，只播放循环动画
        windowAnim.post {
            playLoopAnim(loopAnim)
        }

    }


    fun applyMode(mode: Int) {
        // Only 2 selects the night assets. Every other value, including 0 and 1, falls to the
        // morning set.
        if (mode == 2) {
            Glide.with(this).load(R.mipmap.story_play_bg_night).into(bgImage)
            Glide.with(this).load(R.mipmap.story_play_carpet_night).into(carpetImage)
            Glide.with(this).load(R.mipmap.story_play_sofa_night).into(sofaImage)
            Glide.with(this).load(R.mipmap.story_play_album_night).into(albumImage)

            playAnimSequence("night_up.svga", "night_normal.svga")
            playLightIn("light_in.svga")
        } else {
            Glide.with(this).load(R.mipmap.story_play_bg_morning).into(bgImage)
            Glide.with(this).load(R.mipmap.story_play_carpet_morning).into(carpetImage)
            Glide.with(this).load(R.mipmap.story_play_sofa_morning).into(sofaImage)
            Glide.with(this).load(R.mipmap.story_play_album_morning).into(albumImage)

            playAnimSequence("morning_up.svga", "morning_normal.svga")
            //时钟进入动画
            playLightIn("clock_in.svga")
        }
    }

}
