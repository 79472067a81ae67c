package com.jaltetro.huiben.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.jaltetro.huiben.player.jojo.JoJoDelegateOption
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * An animated (JOJO) book in the Cocos2d-x player: the player loads the unzipped book, turns its pages by itself
 * (auto play) and reports first page, each flip and the end, as the book service's receiver expects them.
 */
@RunWith(RobolectricTestRunner::class)
class AniBookPlayTest {

    @Test
    fun theBookPlaysToItsEndAndReportsEachPage() {
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.filesDir, "content2/jojo/HB201").apply { mkdirs() }
        (1..3).forEach { File(dir, "page$it.png").writeBytes(ByteArray(8)) }
        val events = mutableListOf<String>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                events += if (intent.action == "ACTION_FLIP_PAGE") "page ${intent.getIntExtra("DATA_KEY_CURRENT_PAGE", 0)}/" +
                    intent.getIntExtra("DATA_KEY_COUNT_PAGE", 0) else intent.action!!
            }
        }
        val filter = IntentFilter().apply {
            listOf("ACTION_START_READ_FIRST_PAGE", "ACTION_FLIP_PAGE", "ACTION_COMPLETED").forEach { addAction(it) }
        }
        app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        val params = PlayerParamsBean().apply {
            bookType = BookType.JOJO
            bookPath = dir.path
            delegateOption = JoJoDelegateOption()
        }
        Robolectric.buildActivity(AniBookPlayActivity::class.java,
            Intent(app, AniBookPlayActivity::class.java).putExtra("KEY_BOOK_INFO", params)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(listOf("ACTION_START_READ_FIRST_PAGE", "page 1/3", "page 2/3", "page 3/3", "ACTION_COMPLETED"), events)
    }
}
