/*
 * Drives the age-division flow against the shared stub server with a signed-in user. Answers are
 * saved through the age-division service and the finish page is opened from a bare host activity.
 * Its result is checked both on screen and by reading the server's recommendations back. Other
 * tests cover the home page's age dialog, which announces the new age over the default EventBus,
 * the welcome route into the new questionnaire, and Java serialization of the answers. Waits poll
 * the main looper, because requests finish on other threads.
 */
package com.jaltetro.huiben.ad

import android.os.Looper
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.net.ad.AgeRecommendApi
import com.jaltetro.biz.config_center.JoJoConfigClient
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.ad.agdivision.AgeDivisionFacade
import com.jaltetro.huiben.ad.agdivision.AgeDivisionHelper
import com.jaltetro.huiben.ad.agdivision.NewAgeDivisionActivity
import com.jaltetro.huiben.ad.agdivision.finish.AgeDivisionFinishActivity
import com.jaltetro.huiben.ad.agdivision.finish.AgeDivisionGetItFragment
import com.jaltetro.huiben.bean.CheckedChoiceVo
import com.jaltetro.huiben.bean.ItemContent
import com.jaltetro.huiben.event.ChangeAgeEvent
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.jservice.AgeDivisionServiceProvider
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.lib.environment.EnvironmentManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** The questionnaire's answers, saved as its last question does, go to the server from the finish page. */
@RunWith(RobolectricTestRunner::class)
class AgeDivisionTest {

    private val user = RouterFitProxy.createService(ServiceRoute::class.java).userService

    /**
     * Unlike StubServerProcess.awaitMain, this one throws after 20 seconds instead of answering
     * false, so a wait that times out fails the test where it stands.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Before
    fun signedInAgainstTheStubServer() {
        // url with an empty path gives the shared server's base, which is started once for the JVM
        // if it is not yet running.
        EnvironmentManager.baseUrlOverride = StubServerProcess.url("")
        JoJoConfigClient.init("product", "secret", false)
        user.login(true, null)
        // Login goes over the network, so the test waits for the state to reach login success
        // before any answer is posted.
        awaitMain { user.getLoginState().value.state == UserState.EVENT_LOGIN_SUCCESS }
    }

    /**
     * Builds one harvest, the given age as both key and label, the likes at indexes 0, 1 and so
     * on, and one book. With no likes, the like array stays empty.
     */
    private fun answers(age: String, vararg likes: String) = CheckedChoiceVo(
        harvest = SparseArray<ItemContent>().apply { put(0, ItemContent("harvest_1", "Words")) },
        age = ItemContent(age, age),
        like = SparseArray<ItemContent>().apply { likes.forEachIndexed { i, l -> put(i, ItemContent(l, l)) } },
        book = ItemContent("book_1", "Pictures only"),
    )

    /** Saves the answers through the AgeDivisionService and opens the finish page as the questionnaire does. */
    private fun finish(choice: CheckedChoiceVo): AgeDivisionFinishActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AgeDivisionServiceProvider.getService()!!.saveLocalAgeDivisionData(choice, true)
        AgeDivisionFinishActivity.start(host, choice.age!!.key)
        // start only asks the host to open the page. The intent is read from the host's shadow and
        // the page is built from it.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(AgeDivisionFinishActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(AgeDivisionFinishActivity::class.java, intent).setup().get()
    }

    /**
     * Null until the fragment is added, which is why the waits below use safe calls.
     */
    private fun AgeDivisionFinishActivity.page() =
        supportFragmentManager.fragments.filterIsInstance<AgeDivisionGetItFragment>().firstOrNull()

    @Test
    fun theAnswersAreSubmittedAndTheFinishPageLeadsBackHome() {
        val activity = finish(answers("age_6", "like_2", "like_3"))
        awaitMain { activity.page()?.view?.findViewById<TextView>(R.id.tvGetIt)?.text?.isNotEmpty() == true }
        val page = activity.page()!!.requireView()
        // the claim page (not the low-age one) for a six-year-old, with the server holding the answers
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.viewOverlay).visibility)
        // Reads the server's stored answers back; there must be exactly one entry, for age_6.
        val recommended = runBlocking { NetManager.getInstance().create(AgeRecommendApi::class.java).fetchAgeRecommendations() }
        assertEquals("age_6", recommended.data!!.single().ageType)
        assertEquals(listOf("like_2", "like_3"), AgeDivisionServiceProvider.getService()!!.getAgeDivisionChoices().map { it.attributeValue })
        assertTrue(AniBookUserStorage.getBoolean("AGE_DIVISION_TEST", false))
        // "start reading" closes the finish page, back to the home page
        page.findViewById<View>(R.id.btToRead).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aYoungChildGetsTheLowAgePageOfTheConfig() {
        val activity = finish(answers("age_3", "like_1"))
        // The low-age page shows ivBtn. The tip text is awaited separately before its value is
        // compared.
        awaitMain { activity.page()?.view?.findViewById<View>(R.id.ivBtn)?.visibility == View.VISIBLE }
        val page = activity.page()!!.requireView()
        awaitMain { page.findViewById<TextView>(R.id.tvCenterTip).text.isNotEmpty() }
        assertEquals("Picture books for the youngest readers", page.findViewById<TextView>(R.id.tvCenterTip).text.toString())
    }

    @Test
    fun answersWithoutALikeAreNotPostedAndShowNoPage() {
        val activity = finish(answers("age_6"))
        awaitMain { activity.page()?.view != null }
        val model = activity.page()!!.model
        // Waits for completeState to turn true before reading the upload result, which must be
        // false for answers with no likes.
        awaitMain { model.completeState().value == true }
        assertFalse(model.getUploadSuccess().value!!)
        assertEquals("", activity.page()!!.requireView().findViewById<TextView>(R.id.tvGetIt).text.toString())
        assertNull(AgeDivisionServiceProvider.getService()!!.getAgeDivisionChoices().firstOrNull())
    }

    @Test
    fun theAnswersSurviveJavaSerialization() {
        // Writes the answers into bytes and reads them back. The SparseArray and ItemContent
        // fields must come through with their keys.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(answers("age_6", "like_2", "like_3")) } }
        val back = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).readObject() as CheckedChoiceVo
        assertEquals(listOf("like_2", "like_3"), listOf(back.like[0].key, back.like[1].key))
        assertEquals(listOf("harvest_1", "age_6", "book_1"), listOf(back.harvest[0].key, back.age!!.key, back.book!!.key))
    }

    class AgeEvents {
        val ages = mutableListOf<String>()
        @Subscribe fun on(event: ChangeAgeEvent) { ages += event.newAge }
    }

    @Test
    fun theHomeAgeButtonsDialogSavesTheAgeAndLikesAndAnnouncesTheAge() {
        // The dialog preselects the last age changed to, so this fixes it at age_5 and the
        // expected label reads 5 years.
        UserStorage.lastAgeChange = "age_5"
        val events = AgeEvents().also { EventBus.getDefault().register(it) }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // as the home page's age button does (HomeActivity.onAgeClick)
        AgeDivisionServiceProvider.getService()!!.showAgeDivisionDialog(host)
        awaitMain { host.supportFragmentManager.findFragmentByTag("com.jaltetro.huiben.division.AgeDivisionBackupPop")?.view != null }
        val dialog = host.supportFragmentManager.findFragmentByTag("com.jaltetro.huiben.division.AgeDivisionBackupPop")!!.requireView()
        // the last age and the two default likes are chosen once the questionnaire's cards are read
        awaitMain { dialog.findViewById<TextView>(R.id.agePlaceholder).text.toString() == "5 years" }
        dialog.findViewById<View>(R.id.confirmSave).performClick()
        awaitMain { events.ages.isNotEmpty() }
        // The default EventBus outlives the test, so the subscriber is removed before the asserts.
        EventBus.getDefault().unregister(events)
        assertEquals(listOf("age_5"), events.ages)
        // A lambda, so each call fetches anew. The save reaches the server asynchronously, so the
        // next line polls until the server holds age_5.
        val recommended = { runBlocking { NetManager.getInstance().create(AgeRecommendApi::class.java).fetchAgeRecommendations() } }
        awaitMain { recommended().data?.singleOrNull()?.ageType == "age_5" }
        assertEquals(listOf("Cartoons", "Stories"), recommended().data!!.single().trainingDirection)
    }

    @Test
    fun theWelcomeRouteOpensTheNewQuestionnaireWhoseAnswersGoToTheFinishPage() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // as the welcome page does once its door opens without the new age-division config (routeAfterSplash)
        AgeDivisionFacade().init(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(NewAgeDivisionActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(NewAgeDivisionActivity::class.java, intent).setup().get()
        // five years and two likes are chosen once the questionnaire's cards are read
        val confirm = page.findViewById<View>(R.id.btnConfirm)
        // btnConfirm becomes selected once the default choices are made, which shows it can be
        // confirmed.
        awaitMain { confirm.isSelected }
        confirm.performClick()
        // Confirming saves the two default likes, opens the finish page and finishes the
        // questionnaire.
        assertEquals(AgeDivisionFinishActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertEquals(listOf("like_2", "like_3"), AgeDivisionServiceProvider.getService()!!.getAgeDivisionChoices().map { it.attributeValue })
        assertTrue(page.isFinishing)
    }
}
