package com.jaltetro.huiben.story

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.ad.bean.FunSwitch
import com.jaltetro.huiben.entity.StoryAlbumAudioBean
import com.jaltetro.huiben.entity.StoryPlayRecord
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.service.StoryControllerProvider
import com.jaltetro.huiben.service.jservice.AnalyseServiceHolder
import com.jaltetro.huiben.service.jservice.StoryPlayServiceProvider
import com.jaltetro.huiben.story.adapter.StoryHomeAdapter
import com.jaltetro.huiben.story.audio.StoryAudioPlayer
import com.jaltetro.huiben.story.audio.feature.PlayerControllerFeature
import com.jaltetro.huiben.storage.UserStorage
import com.google.android.exoplayer2.Player
import com.jaltetro.huiben.story.home.StoryHomeActivity
import com.jaltetro.huiben.story.home.StoryHomeFloatView
import com.jaltetro.huiben.story.portrait.StoryPlayContentPortraitAlbumActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.jaltetro.biz.config_center.JoJoConfigClient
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
 * The story screens other parts open through the story service (AnalyseService, as the app
 * registers it) on the stub server: the story home, an album's portrait player and its play
 * history, the home's mini player and a VIP story's unlock.
 */
@RunWith(RobolectricTestRunner::class)
class StoryServiceTest {

    private val caller: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val user = RouterFitProxy.createService(ServiceRoute::class.java).userService

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Before
    fun pointTheAppAtTheStubServer() {
        StubServerProcess.start()
        // as SdkPreInitImpl does once the privacy agreement is accepted
        JoJoConfigClient.init("product", "secret", false)
    }

    @After
    fun release() {
        StoryAudioPlayer.release(isResumeBgm = false)
    }

    /** Opens album 601 of the stub through the story service and answers its stories once loaded. */
    private fun openAlbum(): List<StoryAlbumAudioBean> {
        AnalyseServiceHolder.get()!!.toStoryPlayAlbumActivity(caller, "ALBUM", "601", "Bedtime Tales", null, "test")
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(StoryPlayContentPortraitAlbumActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(StoryPlayContentPortraitAlbumActivity::class.java, intent).setup()
        waitFor("the album's stories") { StoryAudioPlayer.getDataProvider()?.getPlayList()?.isNotEmpty() == true }
        return StoryAudioPlayer.getDataProvider()!!.getPlayList()!!.map { it as StoryAlbumAudioBean }
    }

    @Test
    fun storyHomeOpensFromTheStoryServiceAndTheNavigatorWithTheServerGroups() {
        AnalyseServiceHolder.get()!!.toStoryHomeActivity(caller, "MORNING", "test")
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(StoryHomeActivity::class.java.name, intent.component!!.className)

        // the navigator opens the same home once the portrait switch (on in the config centre) is loaded
        val configs = AdConfigServiceLocator.getAdConfigService()!!
        configs.preloadAd("StoryPortraitSwitch", FunSwitch::class.java)
        waitFor("the portrait switch") { configs.getAdBean("StoryPortraitSwitch", FunSwitch::class.java) != null }
        StoryPlayServiceProvider.get()!!.startStoryPlayContentActivity(caller)
        assertEquals(StoryHomeActivity::class.java.name, shadowOf(caller).nextStartedActivity.component!!.className)

        val activity = Robolectric.buildActivity(StoryHomeActivity::class.java, intent).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.home_recycler_view).adapter as StoryHomeAdapter
        // the stub's two audio albums: a normal cover (2) and an IP cover (3)
        waitFor("the story groups") { adapter.data.any { it.itemType == 2 } && adapter.data.any { it.itemType == 3 } }
    }

    @Test
    fun storyHomeBackIconClosesTheScreen() {
        AnalyseServiceHolder.get()!!.toStoryHomeActivity(caller, "MORNING", "test")
        val home = Robolectric.buildActivity(StoryHomeActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        home.findViewById<View>(R.id.iv_icon).performClick()
        assertTrue(home.isFinishing)
    }

    @Test
    fun albumOpensInThePortraitPlayerWithItsStories() {
        val stories = openAlbum()
        assertEquals(listOf("701", "702", "703"), stories.map { it.audioId })
        assertEquals("601", stories[0].albumId)
    }

    @Test
    fun storyHomeMiniPlayerShowsThePlayingAlbumAndReopensIt() {
        // the stub's stories are short: the player repeats the one it plays (the "single" mode)
        UserStorage.storyPlayMode = Player.REPEAT_MODE_ONE
        val stories = openAlbum()
        StoryControllerProvider.get()!!.play(null, stories[0])
        StoryAudioPlayer.getFeature(PlayerControllerFeature::class.java)!!.setPlayMode(Player.REPEAT_MODE_ONE)
        waitFor("the story to play") { StoryAudioPlayer.isPlaying() }

        AnalyseServiceHolder.get()!!.toStoryHomeActivity(caller)
        val home = Robolectric.buildActivity(StoryHomeActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val floatView = home.findViewById<StoryHomeFloatView>(R.id.home_float_view)
        assertTrue(floatView.isShowing())

        floatView.findViewById<View>(StoryViewIds.floatCover).performClick()
        val reopen = shadowOf(home).nextStartedActivity
        assertEquals(StoryPlayContentPortraitAlbumActivity::class.java.name, reopen.component!!.className)
        assertEquals("601", reopen.getStringExtra("album_id"))

        // its close hides it and pauses the story
        floatView.findViewById<View>(StoryViewIds.floatClose).performClick()
        assertFalse(floatView.isShowing())
        assertFalse(StoryAudioPlayer.isPlaying())
    }

    @Test
    fun aStoryPlayedInTheAlbumPlayerIsKeptInTheAlbumHistory() {
        UserStorage.storyPlayMode = Player.REPEAT_MODE_ONE
        val stories = openAlbum()
        // the album starts its recorded (or first) story by itself; the story chosen here comes after that
        waitFor("the album's own start") { StoryAudioPlayer.getCurrentAudio() != null }
        StoryControllerProvider.get()!!.play(null, stories[2])
        waitFor("the story to play") { StoryAudioPlayer.getCurrentAudio()?.audioId == "703" && StoryAudioPlayer.isPlaying() }
        val records = ServiceLocator.getDatabaseHolder()!!.getAppDatabase().getStoryPlayRecordDao()
        var record: StoryPlayRecord? = null
        waitFor("the album's play record") {
            MainScope().launch { record = records.getLastRecordByAlbumId("601") }
            record?.audioId == "703"
        }

        // with the player gone, the story home's mini player shows the album from its record and
        // reopens it, and the album player goes on with the story recorded
        StoryAudioPlayer.release(isResumeBgm = false)
        AnalyseServiceHolder.get()!!.toStoryHomeActivity(caller)
        val home = Robolectric.buildActivity(StoryHomeActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val floatView = home.findViewById<StoryHomeFloatView>(R.id.home_float_view)
        waitFor("the mini player") { floatView.isShowing() }
        floatView.findViewById<View>(StoryViewIds.floatCover).performClick()
        var reopen: Intent? = null
        waitFor("the album to reopen") { reopen = shadowOf(home).nextStartedActivity; reopen != null }
        Robolectric.buildActivity(StoryPlayContentPortraitAlbumActivity::class.java, reopen).setup()
        waitFor("the recorded story") { StoryAudioPlayer.getCurrentAudio()?.audioId == "703" }
    }

    @Test
    fun theAlbumPlayerTakesTheAudioFocusAndPausesWhenItLosesIt() {
        UserStorage.storyPlayMode = Player.REPEAT_MODE_ONE
        val stories = openAlbum()
        StoryControllerProvider.get()!!.play(null, stories[0])
        val audio = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java))
        waitFor("the audio focus request") { audio.lastAudioFocusRequest != null }
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, audio.lastAudioFocusRequest.audioFocusRequest.focusGain)
        assertTrue(StoryAudioPlayer.isPlaying())

        audio.lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertFalse(StoryAudioPlayer.isPlaying())
    }

    @Test
    fun aPausedStoryPlaysOnWhenTheControllerResumesIt() {
        UserStorage.storyPlayMode = Player.REPEAT_MODE_ONE
        val stories = openAlbum()
        val controller = StoryControllerProvider.get()!!
        controller.play(null, stories[0])
        StoryAudioPlayer.getFeature(PlayerControllerFeature::class.java)!!.setPlayMode(Player.REPEAT_MODE_ONE)
        waitFor("the story to play") { StoryAudioPlayer.isPlaying() }
        controller.pause()
        assertFalse(StoryAudioPlayer.isPlaying())
        controller.resumeAudio(false)
        waitFor("the story to play on") { StoryAudioPlayer.isPlaying() }
    }

    @Test
    fun vipStoryStaysLockedUntilASignedInUserSpendsAFreeUnlock() = StubServerProcess().use {
        // a server of its own: no other test has spent its free unlocks
        user.clearUser()
        openAlbum()
        val provider = StoryAudioPlayer.getDataProvider()!!
        // the list as the provider holds it now (the login reloads it)
        fun vip() = provider.getPlayList()!!.first { it.audioId == "702" } as StoryAlbumAudioBean
        fun playable(): Boolean {
            var answer: Boolean? = null
            MainScope().launch { answer = provider.checkPlayable(vip()) }
            waitFor("the play check") { answer != null }
            return answer!!
        }
        assertFalse(playable())

        // the login reloads the list (index reason 2); its beans replace the ones checked before it lands
        var reloaded = false
        MainScope().launch { provider.getPlayIndexFlow().first { it == 2 }; reloaded = true }
        user.login(true, null)
        waitFor("the login") { user.getLoginState().value.state == UserState.EVENT_LOGIN_SUCCESS }
        waitFor("the list reloaded on the login") { reloaded }
        // signed in, it plays on one of the free unlocks (spent here, by the album playing on to
        // it, or by the login prompt's pending story once the list is reloaded)
        waitFor("the unlock") { playable() }
        assertEquals(2, vip().label)
        assertFalse(user.isVip())
    }
}
