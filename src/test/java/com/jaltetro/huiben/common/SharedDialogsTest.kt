/*
 * Shows each shared dialog in a plain FragmentActivity and checks the texts it displays and which
 * button reports which callback. Dialogs come from their route, from the dialog service or from
 * the dialog factory. After each show, and after each click that may dismiss, the main looper is
 * idled so the fragment transaction has run before isAdded is checked. Clicks are recorded as
 * words, and the final list is compared in order. This also shows that buttons that should only
 * report leave the dialog added.
 */
package com.jaltetro.huiben.common

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.base.DialogDefaults
import com.jaltetro.huiben.base.StringResources
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.RouteManager
import com.jaltetro.huiben.route.DialogRoute
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.jservice.bean.IOnlyImageDialogClickCallback
import com.jaltetro.huiben.service.jservice.bean.OnBtnClickCallback
import com.jaltetro.huiben.service.jservice.bean.OnlyImageDialogParam
import com.jaltetro.huiben.service.jservice.bean.TaskHintEnterDialogParams
import com.jaltetro.huiben.service.jservice.bean.TopPicDialogParams
import com.jaltetro.huiben.widget.dialog.OnlyImageDialog
import com.jaltetro.huiben.widget.dialog.TaskHintEnterDialog
import dialogfactory.DialogFactoryProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharedDialogsTest {

    @Test
    fun theMessageDialogOfItsRouteShowsItsTextsAndOnlyTheCloseButtonCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // navigation() on this route yields the MsgDialog instance itself, which the test then
        // shows.
        val dialog = ARouter.getInstance().build("/common/dialog/msg")
            .withString("title", "Hint")
            .withString("contentText", "<b>Body</b>")
            .withString("rightBtnText", "Go")
            .navigation() as MsgDialog
        val clicks = mutableListOf<String>()
        dialog.setClickListener(object : DialogClickListener {
            override fun onTip(view: View, dialog: DialogFragment) { clicks += "tip" }
            override fun onCancel(view: View, dialog: DialogFragment) { clicks += "right" }
            override fun onConfirm(view: View, dialog: DialogFragment) { clicks += "close" }
        })
        dialog.show(activity.supportFragmentManager, "msg")
        // Runs the pending show transaction so the dialog is added before its binding views are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val views = dialog.binding
        assertEquals("Hint", views.tipText.text.toString())
        // The HTML markup in contentText is expected to render as styled text, so only the word
        // Body remains.
        assertEquals("Body", views.titleText.text.toString())
        assertEquals("Go", views.cancelButton.text.toString())
        // a left button text the caller left out falls back to the shared "cancel"
        assertEquals(activity.getString(StringResources.base_cancel), views.confirmButton.text.toString())

        // The cancel button carries the right-button text and reports onCancel. The confirm button
        // carries the left text and reports onTip. Neither click dismisses, as isAdded still
        // holds.
        views.cancelButton.performClick()
        views.confirmButton.performClick()
        assertTrue(dialog.isAdded)
        // Only the close button reports onConfirm and dismisses the dialog. The dismissal is seen
        // once the looper has been idled.
        views.closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("right", "tip", "close"), clicks)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun theOtherSharedDialogsShowWhatTheirCallersGiveAndTheirCloseButtonsClose() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Shows the dialog tagged with its class name and idles the main looper, so it is added
        // before its binding is read.
        fun <T : BaseDialogFragment<*>> show(dialog: T): T {
            dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
            shadowOf(Looper.getMainLooper()).idle()
            return dialog
        }
        val clicks = mutableListOf<String>()
        val service = DialogServiceProvider.getDialogService()!!

        // the loading dialog of its route, its picture as large as the page asks
        val loading = show(RouteManager.instance.getRoute(DialogRoute::class.java).loading(DialogDefaults.defaultLoading, 90) as CommonLoadingDialog)
        assertEquals(90, loading.binding.loadingImage.layoutParams.width)

        val top = show(service.createTopPicDialog(TopPicDialogParams(title = "Share", contentText = "<b>Read</b> on")) as TopPictureDialog)
        assertEquals("Share", top.binding.titleText.text.toString())
        // The markup is dropped in display. With no enter-button text given, the shared enter
        // string is used.
        assertEquals("Read on", top.binding.tvContent.text.toString())
        assertEquals(activity.getString(StringResources.base_enter), top.binding.confirmButton.text.toString())

        // a follow-me ad with its own QR picture shows it (the placeholder while it loads)
        val ad = WxH5AdBean(null, null, null, null, link_without_wechat = "http://127.0.0.1:9/qr.png", follow_gzh_if = true)
        val follow = show(service.createWechatAdDialog(ad, null) as FollowQrCodeDialog)
        assertEquals(View.VISIBLE, follow.binding.qrGroup.visibility)
        assertNotNull(follow.binding.qrImage.drawable)

        val image = show(DialogFactoryProvider.get()!!.createOnlyImageDialog(
            OnlyImageDialogParam("http://127.0.0.1:9/poster.png?from=story", buttonText = "Open"),
            object : IOnlyImageDialogClickCallback {
                override fun onCloseClick() { clicks += "image closed" }
                override fun onImageClick(dialog: BaseDialogFragment<*>) {}
                override fun onButtonClick() {}
            }) as OnlyImageDialog)
        // The buttonText is shown in titleText, which must be visible.
        assertEquals(View.VISIBLE, image.binding.titleText.visibility)
        assertEquals("Open", image.binding.titleText.text.toString())
        // Reported as "image closed"; that it also dismissed the dialog is checked at the end.
        image.binding.closeImage.performClick()

        val hint = show(DialogFactoryProvider.get()!!.createTaskHintEnterDialog(
            TaskHintEnterDialogParams("Follow us", "Go", "Back", showReturnBtn = true),
            object : OnBtnClickCallback {
                override fun onBtnClick(v: View, dialog: BaseDialogFragment<*>) { clicks += "hint" }
            }) as TaskHintEnterDialog)
        assertEquals("Follow us", hint.binding.messageText.text.toString())
        assertEquals("Go", hint.binding.confirmButton.text.toString())
        assertEquals("Back", hint.binding.titleText.text.toString())
        // Confirm reports "hint" but leaves the dialog added. The back image reports "hint" again
        // through the same callback and dismisses it, which gives two "hint" entries.
        hint.binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(hint.isAdded)
        hint.binding.backImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The order shows the image close came first and both hint clicks reached the one
        // callback.
        assertEquals(listOf("image closed", "hint", "hint"), clicks)
        assertFalse(image.isAdded)
        assertFalse(hint.isAdded)
    }

    @Test
    fun theTopPictureDialogsEnterButtonRunsTheCallersMainActionAndItsCancelButtonTheTip() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val clicks = mutableListOf<String>()
        // as ShareTaskDialogs and NewLieBainChain give it: the main action is the listener's onCancel
        val dialog = DialogServiceProvider.getDialogService()!!.createTopPicDialog(TopPicDialogParams(
            contentText = "Go on", enterBtnText = "Use it",
            onBtnClickListener = object : DialogClickListener {
                override fun onTip(view: View, dialog: DialogFragment) { clicks += "tip" }
                override fun onCancel(view: View, dialog: DialogFragment) { clicks += "main" }
                override fun onExtra(view: View, dialog: DialogFragment) { clicks += "extra" }
            })) as TopPictureDialog
        dialog.show(activity.supportFragmentManager, "top")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Use it", dialog.binding.confirmButton.text.toString())
        dialog.binding.confirmButton.performClick()
        dialog.binding.cancelButton.performClick()
        // Neither click reaches onExtra, so "extra" never appears.
        assertEquals(listOf("main", "tip"), clicks)
    }
}
