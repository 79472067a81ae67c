/*
 * Checks background story playback: the story controller that ARouter returns starts
 * StoryAudioService with a list, and its later calls reach the player. Robolectric only records
 * the start intent, so each test builds the service from that intent itself, and the assertions on
 * the current story come after startCommand. All state goes through the AudioPlayer singleton,
 * which is read for the current bean and playWhenReady and released after each test. The
 * media-session test reaches the session through private fields by reflection and calls its binder
 * callbacks as the system would.
 */
package com.jaltetro.huiben.story

import android.content.Intent
import android.media.session.MediaSession
import android.view.KeyEvent
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.entity.StoryAudioBean
import com.jaltetro.huiben.service.IStoryControllerService
import com.jaltetro.huiben.story.audio.AudioPlayer
import com.jaltetro.huiben.story.audio.MediaSessionManager
import com.jaltetro.huiben.story.audio.StoryAudioService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Background playback and remote control: the story controller service (an ARouter provider)
 * starts the playback service with a list, then drives it with its broadcasts.
 */
@RunWith(RobolectricTestRunner::class)
class StoryPlaybackServiceTest {

    /**
     * The application context serves both as the argument to the controller calls and as the
     * shadow whose recorded service starts are read.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun story(id: String) = StoryAudioBean(audioId = id, audioUri = "file:///story/$id.mp3", title = "story $id", albumPath = "")

    /**
     * Releasing the player after every test keeps the singleton's list and position out of the
     * next test.
     */
    @After
    fun release() {
        AudioPlayer.release()
    }

    @Test
    fun controllerStartsThePlaybackServiceAndItsControlsReachThePlayer() {
        val controller = ARouter.getInstance().build("/story/StoryControllerServiceImpl").navigation() as IStoryControllerService
        val list = arrayListOf(story("a"), story("b"), story("c"))
        // Playback starts at list[1], so the first story expected after the service starts is "b".
        controller.playFrom(app, list, list[1])

        val started = shadowOf(app).nextStartedService
        assertEquals(StoryAudioService::class.java.name, started.component?.className)
        // Flags 0 and start id 1 are passed; only this command hands the list to the player, so
        // checking "b" before it would fail.
        val service = Robolectric.buildService(StoryAudioService::class.java, started).create().startCommand(0, 1).get()
        assertEquals("b", AudioPlayer.getCurrentAudioBean()?.audioId)
        assertTrue(AudioPlayer.getPlayerInstance()!!.playWhenReady)

        controller.pause(app)
        // The controller's calls are handled on the main looper, so it is run before each
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AudioPlayer.getPlayerInstance()!!.playWhenReady)

        controller.playNext(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("c", AudioPlayer.getCurrentAudioBean()?.audioId)
        // the list wraps around at both ends
        controller.playNext(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("a", AudioPlayer.getCurrentAudioBean()?.audioId)
        // From "a", the first story, this call lands on "c", the last one, which is the other end
        // of the wrap.
        controller.prepare(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("c", AudioPlayer.getCurrentAudioBean()?.audioId)

        controller.release(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, AudioPlayer.getPlayerInstance())
        // isStoppedBySelf is true only if the service called stopSelf, so release both drops the
        // player and ends the service.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun theMediaSessionsButtonsReachThePlayer() {
        val list = arrayListOf(story("a"), story("b"))
        ARouter.getInstance().navigation(IStoryControllerService::class.java).playFrom(app, list, list[0])
        val service = Robolectric.buildService(StoryAudioService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        // the session as the system reaches it: its binder stub (Robolectric routes no controller to it)
        val session = StoryAudioService::class.java.getDeclaredField("mediaSessionManager").apply { isAccessible = true }
            .get(service) as MediaSessionManager
        // mCbStub is a private field of the framework's MediaSession, read by reflection from the
        // session that MediaSessionManager holds.
        val stub = MediaSession::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }
            .get(session.getMediaSession())
        val pkg = app.packageName
        // A key-down of KEYCODE_MEDIA_NEXT wrapped in ACTION_MEDIA_BUTTON, the form a headset next
        // button takes.
        val next = Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT))
        // The stub's method is looked up by name and parameter types; the zeros and the null fill
        // the arguments after the package name.
        stub.javaClass.getMethod("onMediaButton", String::class.java, Int::class.java, Int::class.java, Intent::class.java,
            Int::class.java, android.os.ResultReceiver::class.java).invoke(stub, pkg, 0, 0, next, 0, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("b", AudioPlayer.getCurrentAudioBean()?.audioId)

        // The same stub's onPause should leave playWhenReady false after the looper runs.
        stub.javaClass.getMethod("onPause", String::class.java, Int::class.java, Int::class.java).invoke(stub, pkg, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AudioPlayer.getPlayerInstance()!!.playWhenReady)
    }

    @Test
    fun anEmptyListStartsNothing() {
        val controller = ARouter.getInstance().navigation(IStoryControllerService::class.java)
        assertNotNull(controller)
        // With an empty list no service start is recorded, so nextStartedService is null.
        controller.setPlaylist(app, arrayListOf())
        assertEquals(null, shadowOf(app).nextStartedService)
    }
}
