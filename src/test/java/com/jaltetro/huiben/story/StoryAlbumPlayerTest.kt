package com.jaltetro.huiben.story

import android.os.Looper
import com.jaltetro.huiben.entity.StoryAlbumAudioBean
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.service.jservice.StoryPlayServiceProvider
import com.jaltetro.huiben.story.audio.StoryAudioPlayer
import com.jaltetro.huiben.story.dialog.LoginDialog
import com.jaltetro.huiben.story.portrait.StoryPlayContentPortraitAlbumActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The portrait album player, opened through the story play service: the album's stories from the
 * server, a free story plays and goes into the album history (Room); a VIP story stays locked for a
 * signed-out, unpaid user and asks for a login.
 */
@RunWith(RobolectricTestRunner::class)
class StoryAlbumPlayerTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @After
    fun release() {
        StoryAudioPlayer.release(isResumeBgm = false)
    }

    @Test
    fun albumPlaysItsFreeStoriesIntoTheHistoryAndKeepsVipStoriesLocked() = StubServerProcess().use {
        StoryPlayServiceProvider.get()!!.startStoryPlayAlbumActivity(app, "ALBUM", "601", "Bedtime Tales")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(StoryPlayContentPortraitAlbumActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(StoryPlayContentPortraitAlbumActivity::class.java, intent).setup().get()

        waitFor("the album's stories") { StoryAudioPlayer.getDataProvider()?.isDataValid() == true }
        val stories = StoryAudioPlayer.getDataProvider()!!.getPlayList()!!
        assertEquals(listOf("701", "702", "703"), stories.map { it.audioId })

        StoryAudioPlayer.load(audioBean = stories[0])
        waitFor("the free story") { StoryAudioPlayer.getCurrentAudio() == stories[0] }
        val dao = ServiceLocator.getDatabaseHolder()!!.getAppDatabase()!!.getStoryPlayRecordDao()
        waitFor("the album history") { runBlocking { dao.getLastRecordByAlbumId("601") }?.audioId == "701" }

        // a VIP story: the signed-out, unpaid user gets the login dialog and the story does not play
        val vip = stories[1] as StoryAlbumAudioBean
        assertTrue(vip.isVip)
        StoryAudioPlayer.load(audioBean = vip)
        waitFor("the login dialog") {
            activity.supportFragmentManager.fragments.any { it is LoginDialog }
        }
        assertEquals(stories[0], StoryAudioPlayer.getCurrentAudio())
        assertNotNull(activity)
    }
}
