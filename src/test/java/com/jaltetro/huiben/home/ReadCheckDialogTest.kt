package com.jaltetro.huiben.home

import android.os.Bundle
import android.os.Looper
import android.view.View
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.home.read.BookAuthDialog
import com.jaltetro.huiben.home.read.ReadEndActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import res.StringRes2

/** The read-check dialog (HomeRouterImpl.createBookPreviewDialog) for a paid book, shown over the top activity as the book-opening flow shows it to a signed-out reader. */
@RunWith(RobolectricTestRunner::class)
class ReadCheckDialogTest {

    @Test
    fun aSignedOutReaderIsOfferedVipAndCanClose() {
        ShadowLog.stream = System.out
        val activity = Robolectric.buildActivity(ReadEndActivity::class.java).setup().get()
        val book = AniBookBean(bookCode = "103", title = "A Coat for Winter", coverUrl = null, bookType = AniBookType.JOJO_PIC)
        val dialog = BookAuthDialog().apply { arguments = Bundle().apply { putSerializable("bookBean", book) } }
        // shown over the top activity, as the book-opening flow does for a signed-out reader
        dialog.show()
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
