/*
 * Shows the portrait story-player background: a static image plus two PAG animation views, one for
 * the window and one for the light or alarm clock. The constructor inflates the layout and looks
 * up the three child views. bindAlbumType then picks the background resource and animation pair
 * for the album type, and starts both animations. On tablets it first swaps in tablet images and
 * resizes the window and light views.
 */
package com.jaltetro.huiben.story.portrait

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.jaltetro.huiben.story.R
import com.jaltetro.huiben.story.StoryAlbumTypeImages
import com.jaltetro.huiben.story.StoryDefaultImages
import com.jaltetro.huiben.story.StoryLayoutIds
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.jojopag.JoJoPagImageView

class StoryPlayBgPortraitView(
    context: Context, attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    private val bgImage: ImageView
    private val windowsPag: JoJoPagImageView
    private val lightPag: JoJoPagImageView

    init {
        // Passing this with attachToRoot true makes the inflated children direct children of this
        // view, which the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(StoryLayoutIds.viewStoryPlayBgPortrait, this, true)
        bgImage = findViewById(R.id.ivBg)
        windowsPag = findViewById(R.id.pagWindows)
        lightPag = findViewById(R.id.pagLight)
    }

    /**
     * 播放灯或闹钟的动画
     */
    private fun playLightAnim(animName: String){
        // Frame caching is switched off again on every call, so each bind applies the same
        // settings before loading.
        lightPag.setCacheAllFramesInMemory(false)
        lightPag.setRepeatCount(1)
        lightPag.load(animName)
        lightPag.play()
    }

    /**
     * 播放窗户的动画
     */
    private fun playWindowsAnim(animName: String){
        windowsPag.setCacheAllFramesInMemory(false)
        windowsPag.setRepeatCount(0)
        windowsPag.load(animName)
        windowsPag.play()
    }

    /**
     * Only the exact strings "NIGHT" and "MORNING" get their own scene. Any other value, including
     * an empty string, falls through to the default album background and animations.
     */
    fun bindAlbumType(albumType: String) {
        var windowTitleId = StoryAlbumTypeImages.nightBg
        var lightTitleId = StoryAlbumTypeImages.morningBg
        var defBg = StoryDefaultImages.albumBg

        // Tablets use their own backgrounds and sizes
        if (DeviceUtils2.isTablet()) {
            windowTitleId = StoryAlbumTypeImages.nightBgTablet
            lightTitleId = StoryAlbumTypeImages.morningBgTablet
            defBg = StoryDefaultImages.albumBgTablet

            val windowsLayoutParams = windowsPag.layoutParams
            // The layout params object is changed in place, and the values 595 by 484 are passed
            // through DensityUtils.intToPx.
            windowsLayoutParams.width = DensityUtils.intToPx(595)
            windowsLayoutParams.height = DensityUtils.intToPx(484)

            //调整灯的位置
            val lightLayoutParams = lightPag.layoutParams
            // The cast throws ClassCastException if the light view's layout params are not
            // MarginLayoutParams.
            val marginLayoutParams = lightLayoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.bottomMargin = DensityUtils.intToPx(80)
        }

        when (albumType) {
            "NIGHT" -> {
                // Despite its name, windowTitleId holds the night background (nightBg or
                // nightBgTablet).
                Glide.with(this).load(windowTitleId).into(bgImage)

                playWindowsAnim("story_night_windows.pag")
                playLightAnim("story_night_light.pag")
            }
            "MORNING" -> {
                Glide.with(this).load(lightTitleId).into(bgImage)
                playWindowsAnim("story_daytime_windows.pag")
                playLightAnim("story_daytime_alarm_clock.pag")
            }
            else -> {
                Glide.with(this).load(defBg).into(bgImage)
                playWindowsAnim("story_album_windows.pag")
                playLightAnim("story_album_alarm_clock.pag")
            }
        }
    }
}
