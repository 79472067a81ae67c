package com.jaltetro.huiben.home

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.home.read.BookAuthDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.StringRes2

/** The read-check dialog (HomeRouterImpl.createBookPreviewDialog) for a paid book, as a signed-out reader sees it. */
@RunWith(RobolectricTestRunner::class)
class ReadCheckDialogTest {

    @Test
    fun aSignedOutReaderIsOfferedVipAndCanClose() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val book = AniBookBean(bookCode = "103", title = "A Coat for Winter", coverUrl = null, bookType = AniBookType.JOJO_PIC)
        val dialog = BookAuthDialog().apply { arguments = Bundle().apply { putSerializable("bookBean", book) } }
        dialog.show(activity.supportFragmentManager, "auth")
        shadowOf(Looper.getMainLooper()).idle()
        // not signed in: only the VIP button, with the default words (no dialog config is served)
        assertEquals(View.GONE, dialog.binding.titleText.visibility)
        assertEquals(View.VISIBLE, dialog.binding.textOne.visibility)
        assertEquals(activity.getString(StringRes2.vipButtonText), dialog.binding.textOne.text.toString())
        dialog.binding.iconImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }
}
