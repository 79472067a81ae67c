/*
 * Routes story-feature requests from the rest of the app to the screens and helpers in this
 * package, behind the AnalyseService interface. Album playback is the one gated path: a free album
 * requested by a logged-out user first starts a login, and a coroutine on the main scope waits for
 * the resulting user event before opening the player. The job field holds that single pending
 * wait, so a new request cancels any earlier one. The other methods build an intent, wrap a view,
 * or delegate to a handle.
 */
package com.jaltetro.huiben.story

import android.content.Context
import android.content.Intent
import android.view.View
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.jservice.AnalyseService
import com.jaltetro.huiben.story.home.StoryHomeFloatView
import com.jaltetro.huiben.story.home.play.FloatPlayHandle
import com.jaltetro.huiben.story.portrait.StoryPlayContentPortraitAlbumActivity
import com.jaltetro.huiben.story.home.StoryHomeActivity
import com.jaltetro.huiben.story.utils.AddQwQrUnLockFreeAlbumDialogHandle
import com.jaltetro.huiben.story.utils.AddQwUnLockFreeAlbumHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class StoryService : AnalyseService {

    private val scope: CoroutineScope = MainScope()
    /**
     * Pending wait for a login result; at most one exists at a time, and it is reset to null once
     * an event arrives.
     */
    private var job: Job? = null

    companion object {}

    override fun clearUnlockState() {
        AddQwUnLockFreeAlbumHandle.unlock()
    }

    /**
     * 启动音频页面
     */
    override fun toStoryPlayAlbumActivity(context: Context, type: String?, albumId: String?, albumName: String?, albumAudioId: String?, referrer: String?) {
        // Only free albums need a login here; every other type, or a user who is already logged
        // in, goes straight to the player.
        if (type == "FREE_ALBUM" && !ServiceLocator.get(UserServiceRoute::class.java).userService().isLoggedIn()) {
            ServiceLocator.get(UserServiceRoute::class.java).userService().apply {
                // Drops an earlier wait so repeated taps cannot leave several collectors that
                // would each open the player after one login.
                job?.cancel()
                // Waits for the next user state event, opens the album only after a successful login
                job = scope.launch {
                    observeUserEvent().collect{ event ->
                        if (event.state == UserState.EVENT_LOGIN_SUCCESS && event.reffer == "free_album_login") {
                            launchAlbumPlay(context, type, albumId, albumName, albumAudioId, referrer)
                        }
                        // The wait is one-shot: the first event of any state, matching or not,
                        // ends the collection and clears the job.
                        job?.cancel()
                        job = null
                    }
                }

                // The tag here is what the collector above checks in event.reffer.
                login(false, "free_album_login", "音频登录")
            }
        }else{
            launchAlbumPlay(context, type, albumId, albumName, albumAudioId, referrer)
        }
    }

    /**
     * Puts every argument into the intent under a fixed string key; null arguments are stored as
     * null extras rather than left out.
     */
    private fun launchAlbumPlay(context: Context,type: String?, albumId: String?, albumName: String?, albumAudioId: String?, referrer: String?) {
        val intent = Intent(context, StoryPlayContentPortraitAlbumActivity::class.java).apply {
            putExtra("type", type)
            putExtra("album_id", albumId)
            putExtra("album_name", albumName)
            putExtra("album_audio_id", albumAudioId)
            putExtra("referrer", referrer)
        }
        context.startActivity(intent)
    }

    /**
     * The view must be a StoryHomeFloatView, or the cast throws ClassCastException.
     */
    override fun createStoryFloat(storyFloatView: View) =
        FloatPlayHandle(storyFloatView as StoryHomeFloatView)

    override fun toStoryHomeActivity(context: Context, storyStyle: String?, referrer: String?) {
        val intent = Intent(context, StoryHomeActivity::class.java).apply {
            putExtra("storyStyle", storyStyle)
            putExtra("referrer", referrer)
        }
        context.startActivity(intent)
    }

    override fun showQrUnlockDialog(qrImageUrl: String, form: String) {
        // A new dialog handle is created on each call.
        AddQwQrUnLockFreeAlbumDialogHandle().showAddQwQrUnLockFreeAlbumDialog(qrImageUrl, form)
    }
}
