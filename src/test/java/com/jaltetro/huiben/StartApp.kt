package com.jaltetro.huiben

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.jaltetro.lib.privacy.JPrivacyAgreement
import com.jaltetro.lib.privacy.dialog.JPrivacyAgreementDialog
import logging.Logger2
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.io.FileOutputStream
import java.io.PrintStream
import java.time.Duration

/**
 * Starts the app as a person would (README: "Start the app"): the stubs/ server on a loopback port, the manifest's
 * Application, then the launcher activity, then each screen that the app opens in turn. On the first run the welcome
 * screen shows the privacy agreement; the start saves it, then taps "Agree" as a person would and follows on.
 * Saves a PNG of every screen (with its dialogs) and the app's log under target/start/.
 * Not a test (Surefire runs it only when asked by name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val out = File("target/start").apply { mkdirs() }

    @Test
    fun start() {
        ShadowLog.stream = PrintStream(FileOutputStream(File(out, "app.log")), true)
        // Logger2's lines go to logcat: SdkPreInitImpl.doInitDelay sets their output past the key check, where the start stops
        Logger2.setLogger(Logger2.DefaultLogger())
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (intent == null) println("start: ${app.javaClass.name} started; the manifest names no launcher activity")
        var screen = 0
        var stop = "the launcher"
        while (intent != null && screen < MAX_SCREENS) {
            val name = intent.component?.className ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<out Activity>
            val controller = Robolectric.buildActivity(type, intent)
            try {
                controller.setup()
                settle(controller.get())
                stop = "${type.simpleName}: it opens no further screen"
            } catch (e: Throwable) {
                // the screen stopped: its log says why, the PNG shows how far it got
                Log.e("StartApp", "${type.simpleName} stopped", e)
                stop = "${type.simpleName}: ${rootCause(e)}"
            }
            val activity = controller.get()
            screen++
            save(activity, "%02d-%s.png".format(screen, type.simpleName))
            try {
                agreeToPrivacyDialog(activity)
            } catch (e: Throwable) {
                Log.e("StartApp", "${type.simpleName} stopped after Agree", e)
                stop = "${type.simpleName}, after Agree: ${rootCause(e)}"
            }
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            intent?.component?.className?.let { println("start: ${type.simpleName} opens ${it.substringAfterLast('.')}") }
        }
        println("start: $screen screen(s) saved in ${out.absolutePath}; the start stops at $stop (the log: target/start/app.log)")
    }

    private fun rootCause(e: Throwable): String {
        var cause = e
        while (cause.cause != null && cause.cause !== cause) cause = cause.cause!!
        val at = cause.stackTrace.firstOrNull { it.className.startsWith("com.jaltetro") || it.className.startsWith("cn.ralneza") }
        return "$cause" + (at?.let { " at ${it.className.substringAfterLast('.')}.${it.methodName}(${it.fileName}:${it.lineNumber})" } ?: "")
    }

    /** Taps "Agree" on the first-run privacy dialog, if the screen shows it, and lets the app go on. */
    private fun agreeToPrivacyDialog(activity: Activity) {
        val dialog = showingDialogs(activity).filterIsInstance<JPrivacyAgreementDialog>().firstOrNull() ?: return
        // the agree button as the dialog binds it: the id of the agreement's UI config
        val uiConfig = JPrivacyAgreement.getParams().agreementConfig.uiMetaData.agreementUiConfig
        val agree = dialog.requireView().findViewById<View>(uiConfig.getAgreeButtonId()) ?: return
        println("start: the privacy agreement is shown; tapping Agree")
        agree.performClick()
        settle(activity)
    }

    private fun showingDialogs(activity: Activity): List<DialogFragment> =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }

    /** Draws the activity's window, then each dialog window over it (dimmed behind, centred), into a PNG. */
    private fun save(activity: Activity, file: String) {
        val root: View = activity.window.decorView
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        for (dialog in showingDialogs(activity)) {
            val view = dialog.dialog?.window?.decorView ?: continue
            canvas.drawColor(Color.argb(0x66, 0, 0, 0))
            canvas.save()
            canvas.translate((width - view.width) / 2f, (height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        FileOutputStream(File(out, file)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        const val MAX_SCREENS = 8
        const val SETTLE_STEPS = 30
        const val STEP_MS = 100L

        /**
         * Lets the app run for a while, drawing the screen each step as a display would:
         * MotionLayout moves its transitions (the welcome door) on draws, timed by the real clock.
         */
        fun settle(activity: Activity) {
            val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
            repeat(SETTLE_STEPS) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS))
                activity.window.decorView.draw(frame)
                Thread.sleep(STEP_MS)
            }
        }

        /** Starts stubs/server on a free loopback port and points the app's hosts at it. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            println("start: the stub server runs on ${StubServerProcess.start()}")
        }
    }
}
