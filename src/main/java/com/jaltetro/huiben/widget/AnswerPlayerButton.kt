/*
 * Shows a sound-playing button whose SVGA animation signals playback. Construction decodes
 * widget_sound_play.svga from assets and parks it on frame 20 as the still, idle image. playSound
 * switches the animation to endless loops from frame 1 and hands the source to the audio player
 * from ServiceLocator. When the player reports status 1 or 4, it runs the caller's callback and
 * returns the animation to frame 20.
 */
package com.jaltetro.huiben.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.widget.databinding.WidgetPlayerBtnBinding
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import logging.Logger2 as AppLogger

class AnswerPlayerButton @JvmOverloads constructor(
    context: Context, attr: AttributeSet
) : ConstraintLayout(context, attr) {

    private val binding = WidgetPlayerBtnBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        val parser = SVGAParser(context)
        parser.decodeFromAssets("widget_sound_play.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                binding.svgaImage.setVideoItem(videoItem)
                binding.svgaImage.loops = 1
                binding.svgaImage.fillMode = SVGAImageView.FillMode.Forward
                // Frame 20, shown without playing, is the idle pose; playSound steps back to this
                // same frame when audio stops.
                binding.svgaImage.stepToFrame(20, false)
            }

            override fun onError() {
                AppLogger.debug("error")
            }
        }, null)
    }

    fun playSound(soundSource: String?, finishCallback: (() -> Unit)? = null) {
        // A null or empty source returns before the animation is touched, so the button stays idle
        // and finishCallback never runs.
        if (soundSource.isNullOrEmpty()) {
            AppLogger.info("音频链接为空")
            return
        }
        binding.svgaImage.loops = 0
        binding.svgaImage.stepToFrame(1, true)
        ServiceLocator.getAudioPlayer()?.play(soundSource) { status: Int ->
            AppLogger.debug("cur = $soundSource, status = $status")
            // statuses in which playback has stopped
            if (status == 1 || status == 4) {
                AppLogger.debug("音频停止了")
                finishCallback?.invoke()
                binding.svgaImage.stepToFrame(20, false)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    companion object
}
