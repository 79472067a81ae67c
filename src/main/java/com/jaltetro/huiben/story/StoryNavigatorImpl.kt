/*
 * Opens the story screens and records when a story session ends, implementing StoryPlayService.
 * The album screen always opens StoryPlayContentPortraitAlbumActivity with four extras, while the
 * content screen chooses between StoryHomeActivity and StoryPlayContentActivity from a remote
 * ad-config switch. Both of those targets get the same storyStyle and referrer extras.
 * finishStoryPlay passes StoryGuildTimeUtils a coroutine scope tied to the top activity when one
 * is available.
 */
package com.jaltetro.huiben.story

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.ad.bean.FunSwitch
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.jservice.StoryPlayService
import com.jaltetro.huiben.story.home.StoryHomeActivity
import com.jaltetro.huiben.story.portrait.StoryPlayContentPortraitAlbumActivity
import com.jaltetro.huiben.story.utils.StoryGuildTimeUtils
import kotlinx.coroutines.MainScope

class StoryNavigatorImpl : StoryPlayService {

    override fun startStoryPlayAlbumActivity(
        context: Context,
        type: String?,
        albumId: String?,
        albumName: String?,
        referrer: String?
    ) {
        val intent = Intent(context, StoryPlayContentPortraitAlbumActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("album_id", albumId)
        intent.putExtra("album_name", albumName)
        intent.putExtra("referrer", referrer)
        context.startActivity(intent)
    }

    override fun startStoryPlayContentActivity(
        context: Context,
        storyStyle: String?,
        referrer: String?
    ) {
        val adConfigService = AdConfigServiceLocator.getAdConfigService()
        // True only when the service exists, returns a FunSwitch bean for "StoryPortraitSwitch"
        // and its funSwitch is true. A missing service, a missing bean or a null flag all give
        // false, which falls through to StoryPlayContentActivity.
        val funSwitch = adConfigService?.getAdBean("StoryPortraitSwitch", FunSwitch::class.java)?.funSwitch == true

        val intent = if (funSwitch) {
            Intent(context, StoryHomeActivity::class.java).apply {
                putExtra("storyStyle", storyStyle)
                putExtra("referrer", referrer)
            }
        } else {
            Intent(context, StoryPlayContentActivity::class.java).apply {
                putExtra("storyStyle", storyStyle)
                putExtra("referrer", referrer)
            }
        }

        context.startActivity(intent)
    }

    override fun finishStoryPlay() {
        // Prefers the top activity's lifecycleScope so the update is cancelled with that activity.
        // If there is no top activity or it is not a FragmentActivity, a new MainScope is created
        // instead.
        val lifecycleScope = (ActivityUtils.getTopActivity() as? FragmentActivity)?.lifecycleScope
            ?: MainScope()

        StoryGuildTimeUtils.updateGuildFinishTime(lifecycleScope)
    }
}
