package com.jaltetro.huiben.story

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.ad.bean.FunSwitch
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.jservice.StoryPlayServiceProvider
import com.jaltetro.huiben.story.home.StoryHomeActivity
import com.jaltetro.huiben.story.home.StoryHomeAdapterBean
import com.jaltetro.huiben.story.net.bean.StoryHomeBean
import com.jaltetro.infra.LocalStubServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The story home of the portrait version, opened by the story navigator (JService StoryPlayService)
 * once the config centre turns its StoryPortraitSwitch on; without the switch the navigator opens
 * the landscape player.
 */
@RunWith(RobolectricTestRunner::class)
class StoryHomeTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun navigatorOpensTheStoryHomeWhenSwitchedOnAndItListsTheServerAlbums() {
        LocalStubServer.start()
        val navigator = StoryPlayServiceProvider.get()!!
        navigator.startStoryPlayContentActivity(app)
        assertEquals(StoryPlayContentActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        val configs = AdConfigServiceLocator.getAdConfigService()!!
        configs.preloadAd("StoryPortraitSwitch", FunSwitch::class.java)
        waitFor("the switch") { configs.getAdBean("StoryPortraitSwitch", FunSwitch::class.java)?.funSwitch == true }
        navigator.startStoryPlayContentActivity(app, "MORNING", "test")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(StoryHomeActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(StoryHomeActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(com.jaltetro.huiben.R.id.home_recycler_view)
        val rows = { (list.adapter as com.jaltetro.huiben.story.adapter.StoryHomeAdapter).data }
        waitFor("the album rows") { rows().any { it.itemType == 2 || it.itemType == 3 } }
        val shown = rows().mapNotNull { (it.getData() as? StoryHomeBean)?.groupName }
        val audioAlbums = File("stubs/server/data/albums.tsv").readLines()
            .map { it.split('\t') }.filter { it.size > 2 && it[2] == "AUDIO" }.map { it[1] }
        assertEquals(audioAlbums, shown)
    }
}
