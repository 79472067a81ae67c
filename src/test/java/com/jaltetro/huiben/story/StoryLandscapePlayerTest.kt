package com.jaltetro.huiben.story

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.jaltetro.huiben.service.StoryControllerProvider
import com.google.android.exoplayer2.Player
import com.jaltetro.huiben.story.audio.StoryAudioPlayer
import com.jaltetro.huiben.story.audio.feature.PlayerControllerFeature
import com.jaltetro.huiben.StubServerProcess
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The landscape story player (/story/content): morning and night lists from the server, play,
 * next and previous through the story controller the player pages use, the sleep timer and
 * the list pop-up.
 */
@RunWith(RobolectricTestRunner::class)
class StoryLandscapePlayerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val morning = Bundle().apply { putInt("play_style", 0) }

    private fun waitFor(what: String, again: () -> Unit = {}, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        var retry = System.currentTimeMillis() + 2_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) {
                "timed out waiting for $what (at ${StoryAudioPlayer.getCurrentAudio()?.audioId}, playing ${StoryAudioPlayer.isPlaying()}, " +
                    "index ${StoryAudioPlayer.getDataProvider()?.getCurrentPlayIndex(null)}, network ${NetworkUtils.isConnected()})"
            }
            if (System.currentTimeMillis() > retry) {
                again()
                retry += 2_000
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Before
    @After
    fun release() {
        StoryAudioPlayer.release(isResumeBgm = false)
    }

    @Test
    fun storyContentRoutePlaysTheServerListsWithTimerAndListPopup() {
        StubServerProcess.start()
        ARouter.getInstance().build("/story/content").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(StoryPlayContentActivity::class.java, intent).setup().get()

        waitFor("the story lists") { StoryAudioPlayer.getDataProvider()?.isDataValid() == true }
        val list = StoryAudioPlayer.getDataProvider()!!.getPlayList(morning)!!
        assertTrue(list.size >= 2)

        // the stub's stories are short: the player repeats the one it plays (the mode button's
        // "single" mode), so a story that ends does not move the list on by itself
        val controller = StoryControllerProvider.get()!!
        controller.play(morning, list[0])
        StoryAudioPlayer.getFeature(PlayerControllerFeature::class.java)!!.setPlayMode(Player.REPEAT_MODE_ONE)
        // the player moves on its own thread: each step is awaited
        waitFor("the first story") { StoryAudioPlayer.getCurrentAudio() == list[0] && StoryAudioPlayer.isPlaying() }
        // the stub's stories last a moment on the test's clock: one that ends just as next or
        // previous is tapped replays itself over the tap, so the tap is made again, as a person would
        controller.playNext(morning)
        waitFor("the next story", again = { controller.playNext(morning) }) { StoryAudioPlayer.getCurrentAudio() == list[1] }
        controller.playPrevious(morning)
        waitFor("the previous story", again = { controller.playPrevious(morning) }) { StoryAudioPlayer.getCurrentAudio() == list[0] }
        controller.pause()
        waitFor("the pause") { !StoryAudioPlayer.isPlaying() }

        // the timer bubble opens the sleep timer; 15 minutes starts it
        activity.findViewById<View>(R.id.right_view).performClick()
        val timer = shadowOf(app).latestPopupWindow
        timer.contentView.findViewById<RadioButton>(R.id.radioButtonOne).performClick()
        assertEquals(15L, StoryTimer.totalMinutes)
        StoryTimer.cancelTimer(app)

        // the list bubble opens the story list of the page
        activity.findViewById<View>(R.id.left_bubble).performClick()
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        assertTrue(popup !== timer)
        // its close button closes it
        popup.contentView.findViewById<View>(R.id.closeButton).performClick()
        assertFalse(popup.isShowing)
    }

    @Test
    fun releasingThePlayerShowsThePlayingPageAsPaused() {
        StubServerProcess.start()
        ARouter.getInstance().build("/story/content").navigation(app)
        val activity = Robolectric.buildActivity(StoryPlayContentActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor("the story lists") { StoryAudioPlayer.getDataProvider()?.isDataValid() == true }
        val morningPage = activity.supportFragmentManager.fragments
            .filterIsInstance<StoryPlayerFragment>().first { it.arguments?.getBoolean("isDark") == false }
        // previous and next show only while the page's controller shows a story playing
        val next = morningPage.requireView().findViewById<View>(R.id.btnNext)

        val controller = StoryControllerProvider.get()!!
        controller.play(morning, StoryAudioPlayer.getDataProvider()!!.getPlayList(morning)!![0])
        StoryAudioPlayer.getFeature(PlayerControllerFeature::class.java)!!.setPlayMode(Player.REPEAT_MODE_ONE)
        waitFor("the story to show playing") { StoryAudioPlayer.isPlaying() && next.visibility == View.VISIBLE }

        // the release event carries the story released, so its page shows it paused
        controller.stopAudio(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, next.visibility)
    }
}
