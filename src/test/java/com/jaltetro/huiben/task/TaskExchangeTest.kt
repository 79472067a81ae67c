/*
 * Checks the task screen against a stub server: read() reports books as read over HTTP so the
 * server counts the reading tasks as done, openTaskScreen() opens the screen through ARouter, and
 * module() reads the UserTaskListModule that holds the bean balance in beanNumCount. exchange()
 * opens the exchange dialog through ARouter and confirms it, and the tests then wait on the
 * dialog's binding state and the balance. Each server test runs on its own StubServerProcess,
 * closed by use when the test ends. Every step that touches the network is awaited with awaitMain,
 * because the screen loads asynchronously.
 */
package com.jaltetro.huiben.task

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.bean.DetailResps
import com.jaltetro.huiben.bean.GoodsType
import com.jaltetro.huiben.bean.NetExChangeBean
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.task.exchange.ExChangeDataBean
import com.jaltetro.huiben.task.exchange.ExChangeEnterDialog
import com.jaltetro.huiben.task.exchange.toExChangeDataList
import com.jaltetro.huiben.task.record.ExChangeRecordActivity
import com.jaltetro.huiben.widget.dialog.TaskHintEnterDialog
import com.jaltetro.infra.awaitMain
import com.jaltetro.lib.environment.EnvironmentManager
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The task screen as ARouter opens it (/task/user_task_list): tasks earn story beans, the exchange tab spends them. */
@RunWith(RobolectricTestRunner::class)
class TaskExchangeTest {

    /**
     * The application context, used for ARouter navigation and for reading the activities it
     * records as started.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Plan books read by the user (input for the reading tasks): 801 holds 101, 106, 103, 108; 802 holds 102. */
    private fun read(server: StubServerProcess, vararg reads: Pair<String, String>) {
        // Each pair is one report, in order; calling read(server, "801" to "101") sends a single
        // POST.
        for ((plan, book) in reads) {
            // The URL uses the port of the server passed in, so the reports reach the same stub
            // the screen talks to.
            val c = URL("http://127.0.0.1:${server.port}/jojosherlock/picturebook/api/user-learn/v1/read-record/report")
                .openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            // doOutput must be set before outputStream is opened to write the body.
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            // With "801" to "101" the body is {"bizId":"801","contentId":"101"}.
            c.outputStream.use { it.write("""{"bizId":"$plan","contentId":"$book"}""".toByteArray()) }
            // Reading responseCode sends the request; any status other than 200 throws and stops
            // the test before the screen opens.
            check(c.responseCode == 200)
            c.disconnect()
        }
    }

    /**
     * navigation only records the intent on the application's shadow, and the activity is then
     * built from that intent and set up.
     */
    private fun openTaskScreen(): UserTaskListActivity {
        ARouter.getInstance().build("/task/user_task_list").navigation(app)
        val intent: Intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(UserTaskListActivity::class.java, intent).setup().get()
    }

    /**
     * The visible fragment is looked up on every call, so after the tab switch the same call
     * returns the exchange list.
     */
    private fun list(activity: UserTaskListActivity): RecyclerView =
        activity.supportFragmentManager.fragments.first { it.isVisible }.requireView().findViewById(R.id.recyclerList)

    /**
     * The module is looked up in the activity's ViewModelStore; the tests read beanNumCount and
     * the task state from it.
     */
    private fun module(activity: UserTaskListActivity) = ViewModelProvider(activity)[UserTaskListModule::class.java]

    private fun exchange(activity: UserTaskListActivity, prize: Int): ExChangeEnterDialog {
        // The fourth argument acts as the cost: in the first test an exchange with 30 takes a
        // balance of 40 down to 10.
        val bean = ExChangeDataBean("A Week of Picture Books", "VIP_Seven days of free reading", "", prize, "P1", GoodsType.VIP)
        // The bean travels under the "exChangeBean" key, and navigation returns the dialog
        // fragment for the route rather than starting it.
        val dialog = ARouter.getInstance().build("/task/exChangeEnter").withSerializable("exChangeBean", bean).navigation() as ExChangeEnterDialog
        dialog.show(activity.supportFragmentManager, "exchange")
        // The dialog must be resumed before its binding is used, and executePendingBindings pushes
        // bound values into the views before the click.
        awaitMain { dialog.isResumed }
        dialog.binding.executePendingBindings()
        dialog.binding.confirmButton.performClick()
        return dialog
    }

    @Test
    fun beansEarnedByFinishedTasksAreSpentInAnExchangeAndShownInTheRecords() = StubServerProcess().use { server ->
        read(server, "801" to "101", "801" to "106", "801" to "103", "801" to "108", "802" to "102")
        val activity = openTaskScreen()
        // The task list holds three rows once it has loaded from the server.
        awaitMain { (list(activity).adapter?.itemCount ?: 0) == 3 }
        // the two reading tasks are finished: take their beans (10 + 30)
        for (i in 0..1) {
            // The balance is read before each click so that the wait only passes once this task's
            // beans arrive: 0 becomes 10, then 10 becomes 40.
            val before = module(activity).beanNumCount.get()
            list(activity).findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.confirmButton).performClick()
            awaitMain { module(activity).beanNumCount.get() > before }
        }
        assertEquals(40, module(activity).beanNumCount.get())

        activity.getBinding().tabOtherButton.performClick()
        // The wait ends only when the exchange adapter has replaced the task adapter and holds
        // four items.
        awaitMain { list(activity).adapter is com.jaltetro.huiben.task.exchange.ExChangeAdapter && list(activity).adapter!!.itemCount == 4 }

        val dialog = exchange(activity, 30)
        // A true state marks the exchange as accepted; the balance drops from 40 to 10.
        awaitMain { dialog.binding.state == true }
        assertEquals(10, module(activity).beanNumCount.get())

        ARouter.getInstance().build("/task/exChangeRecord").navigation(app)
        val records = Robolectric.buildActivity(ExChangeRecordActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The record screen is built from the intent ARouter recorded and passes once its list
        // shows three rows.
        awaitMain { (records.binding.recordList.adapter?.itemCount ?: 0) == 3 }
    }

    @Test
    fun theRulesButtonShowsTheBeanRulesAndTheFollowHintShowsItsTexts() = StubServerProcess().use {
        val activity = openTaskScreen()
        activity.findViewById<android.view.View>(R.id.btnRules).performClick()
        // The rules dialog is found by the tag "get_bean_dialog" in the activity's fragment
        // manager.
        awaitMain { activity.supportFragmentManager.findFragmentByTag("get_bean_dialog") is GetBeanRulesDialog }

        val hint = ARouter.getInstance().build("/task/followEnter")
            .withString("titleName", "Follow us").withString("btnName", "Go").navigation() as com.jaltetro.huiben.task.list.TaskHintEnterDialog
        hint.show(activity.supportFragmentManager, "hint")
        awaitMain { hint.isResumed }
        assertEquals("Follow us" to "Go", hint.getBinding().tvTitle.text.toString() to hint.getBinding().btnEnter.text.toString())
        // without an ad the hint under the button stays hidden
        assertEquals(android.view.View.GONE, hint.getBinding().tvEnterHint.visibility)
    }

    @Test
    fun anExchangeWithTooFewBeansIsRefusedAndTheBeanHintShown() = StubServerProcess().use { server ->
        read(server, "801" to "101")
        val activity = openTaskScreen()
        awaitMain { (list(activity).adapter?.itemCount ?: 0) == 3 }
        list(activity).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.confirmButton).performClick()
        awaitMain { module(activity).beanNumCount.get() == 10 }

        val dialog = exchange(activity, 30)
        // When the exchange is refused, the widget.dialog TaskHintEnterDialog opens as a child of
        // the exchange dialog.
        awaitMain { dialog.childFragmentManager.fragments.any { it is TaskHintEnterDialog } }
        assertEquals(false, dialog.binding.state)
        assertEquals(10, module(activity).beanNumCount.get())
        // No exchange dialog on the screen may report success.
        assertTrue(activity.supportFragmentManager.fragments.none { it is ExChangeEnterDialog && it.binding.state == true })
    }

    @Test
    fun aProductOfAGoodsTypeTheAppDoesNotKnowYetIsListedAsUnknownWithTheOthers() {
        // The type string goes into the product's single DetailResps entry, which is what
        // toExChangeDataList reads to pick the goods type.
        fun product(id: String, type: String) =
            NetExChangeBean(listOf(DetailResps("", "Prize_$id", "", type)), 20, id, "Product $id")
        // the server offers a newer kind of goods next to a VIP week
        val items = listOf(product("P1", "VIP"), product("P9", "EBOOK")).toExChangeDataList()!!
        // Only the first two entries are compared: the known "VIP" keeps its type, while "EBOOK"
        // maps to UNKNOWN.
        assertEquals(listOf("P1" to GoodsType.VIP, "P9" to GoodsType.UNKNOWN),
            items.take(2).map { it!!.goodsId to it.goodsType })
    }

    @Test
    fun theLoadingPopupClosesWhenTheTaskListCannotBeFetched() = StubServerProcess().use {
        val activity = openTaskScreen()
        awaitMain { (list(activity).adapter?.itemCount ?: 0) == 3 }
        val module = module(activity)
        // The loading popup is anchored to the task list, and the test waits for it to show before
        // the fetch fails.
        module.showLoadingPop(list(activity))
        awaitMain { module.taskLoadingPop?.isShowing == true }
        // the network is gone when the list is fetched again after a finished task
        EnvironmentManager.baseUrlOverride = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}"
        // The override points at a port that was just bound and released, so the fetch cannot
        // connect; isCloseLoading asks for the popup to close when the fetch ends.
        module.getTaskListData(isCloseLoading = true)
        awaitMain { module.taskListState.value.second == null }
        // The looper is run so that a dismiss posted after the failed fetch takes effect before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(module.taskLoadingPop!!.isShowing)
    }
}
