package com.jaltetro.huiben.common

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.base.StringResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        shadowOf(Looper.getMainLooper()).idle()

        val views = dialog.binding
        assertEquals("Hint", views.tipText.text.toString())
        assertEquals("Body", views.titleText.text.toString())
        assertEquals("Go", views.cancelButton.text.toString())
        // a left button text the caller left out falls back to the shared "cancel"
        assertEquals(activity.getString(StringResources.base_cancel), views.confirmButton.text.toString())

        views.cancelButton.performClick()
        views.confirmButton.performClick()
        assertTrue(dialog.isAdded)
        views.closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("right", "tip", "close"), clicks)
        assertFalse(dialog.isAdded)
    }
}
