package com.jaltetro.huiben.story

import android.os.Looper
import com.google.android.exoplayer2.Player
import com.jaltetro.huiben.R
import com.jaltetro.huiben.service.MusicServiceLocator
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.lib.audio.Audio
import com.jaltetro.lib.audio.sound.SoundPlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** App sound effects and music: the MusicService (AudioPlayer2) and the lib/audio players. */
@RunWith(RobolectricTestRunner::class)
class AppSoundTest {

    @Test
    fun musicServiceFromTheServiceTablePlaysAUrlTrack() {
        val music = MusicServiceLocator.getMusicService()
        assertNotNull(music)
        val states = mutableListOf<Int>()
        music!!.playUrlMusic("http://127.0.0.1:9/none.mp3") { states += it }
        shadowOf(Looper.getMainLooper()).idle()
        // the track was set up and asked to play: the player reports it buffers it
        assertEquals(Player.STATE_BUFFERING, states.first())
    }

    @Test
    fun soundPlayerPlaysItsSampleOnceItHasLoadedAndNotAfterStop() {
        val raw = R.raw.ad_age_division
        val player = Audio.asSound().setPlayTag("effect").obtainPlayer(raw)
        player.play()
        val pool = shadowOf(SoundPlayerManager.instance.getSoundPool())
        assertFalse(pool.wasResourcePlayed(raw))
        pool.notifyResourceLoaded(raw, true)
        assertTrue(pool.wasResourcePlayed(raw))
        // the same tag gives the same player back
        assertEquals(player, Audio.getPlayerManager().getPlayer("effect"))
        player.stop()
        assertEquals(null, Audio.getPlayerManager().getPlayer("effect"))
    }

    @Test
    fun soundEffectsPastThePoolsStreamsAreNoLongerStoppedAsInterrupted() {
        val interrupted = mutableListOf<Int>()
        // nine plays with no duration; the pool holds eight streams, so the first has ended
        for (i in 1..9) SoundHelper.play(R.raw.ad_age_division, onPlayInterrupted = { interrupted += i })
        SoundHelper.stopAll()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals((2..9).toList(), interrupted)
    }
}
