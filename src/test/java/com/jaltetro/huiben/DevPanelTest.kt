/*
 * Opens the developer panel through its ARouter route and drives three of its buttons under
 * Robolectric. The privacy button must show the agreement dialog and the login button must start
 * LoginActivity. The grown-up check must accept the right product and refuse both a wrong answer
 * and a close. After each step that posts work, the main looper is idled. Started screens are read
 * from the application's shadow, then built with Robolectric so they can be checked.
 */
package com.jaltetro.huiben

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.common.ParentalVerifyPopupWindow
import com.jaltetro.huiben.privacy.PrivacyAgreementDialog
import com.jaltetro.huiben.user.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The developer panel (/app/main) and the grown-up check it opens. */
@RunWith(RobolectricTestRunner::class)
class DevPanelTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs every task queued on the main looper, so a click's posted work and any fragment
     * transactions finish before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openPanel(): MainActivity {
        ARouter.getInstance().build("/app/main").navigation(app)
        idle()
        // navigation was given the Application as its context, so the started intent is taken from
        // the application's shadow rather than from an activity.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun thePanelOpensByItsRouteAndItsPrivacyButtonShowsTheAgreement() {
        val panel = openPanel()
        panel.findViewById<View>(R.id.btn_privacy).performClick()
        idle()
        val dialog = panel.supportFragmentManager.findFragmentByTag("dialog:privacyAgreement") as DialogFragment
        assertTrue(dialog is PrivacyAgreementDialog)
        assertTrue(dialog.dialog?.isShowing == true)
    }

    @Test
    fun thePanelsLoginButtonOpensTheLoginPage() {
        // Points the shared ARouter at this test's Application, so the login start is recorded on
        // the shadow read below.
        routeFromThisTestsApp()
        openPanel().findViewById<View>(R.id.btn_login).performClick()
        idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component?.className)
        assertFalse(Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get().isFinishing)
    }

    @Test
    fun theGrownUpCheckOpensOnlyOnTheRightProduct() {
        val panel = openPanel()
        // the panel's button shows the check; one made the same way is answered here
        panel.findViewById<View>(R.id.btn_parental_verify).performClick()
        idle()
        // A second popup is built the same way, because the one the button showed is not reachable
        // from the test. It is shown over the panel's window so that isShowing can change.
        val check = ParentalVerifyPopupWindow(panel)
        check.showAtLocation(panel.window.decorView, 0, 0, 0)
        check.getBinding().executePendingBindings()
        // Takes every run of digits in the equation text and multiplies the last two. If those are
        // 3 and 4, the answer is 12 and the wrong entry is 13. An answer of 81 gives 80 instead.
        val numbers = Regex("\\d+").findAll(check.getBinding().equationText.text).map { it.value.toInt() }.toList()
        val answer = numbers[numbers.size - 2] * numbers[numbers.size - 1]
        val wrong = if (answer == 81) 80 else answer + 1
        check.getBinding().edResult.setText(wrong.toString())
        idle()
        // a wrong answer clears the field and keeps the check open
        assertEquals("", check.getBinding().edResult.text.toString())
        assertNull(check.resultFlow.value)
        assertTrue(check.isShowing)
        check.getBinding().edResult.setText(answer.toString())
        idle()
        assertEquals(true, check.resultFlow.value)
        assertFalse(check.isShowing)
        // closing it answers no
        val closed = ParentalVerifyPopupWindow(panel)
        closed.showAtLocation(panel.window.decorView, 0, 0, 0)
        closed.getBinding().closeButton.performClick()
        idle()
        assertEquals(false, closed.resultFlow.value)
        assertFalse(closed.isShowing)
    }
}
