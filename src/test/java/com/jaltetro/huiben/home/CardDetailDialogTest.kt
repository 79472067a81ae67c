/*
 * Opens the card page, taps the card image of the first row, finds the card detail dialog among
 * the activity's fragments and checks that a locked card shows its title, hides the read button
 * and shows group1.
 */
package com.jaltetro.huiben.home

import android.os.Looper
import android.view.View
import com.jaltetro.huiben.home.card.CardDetailActivity
import com.jaltetro.huiben.home.card.CardDetailDialog
import com.jaltetro.huiben.StubServerProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.ViewIds

/** The card detail dialog (/home/card_detail): a tap on a card of the card page opens it through CardDetailNavigator. */
@RunWith(RobolectricTestRunner::class)
class CardDetailDialogTest {

    private val server = StubServerProcess()

    @After
    fun stop() = server.close()

    /**
     * Idles the main looper before each check so posted work runs, and returns the first non-null
     * value. After 20 s it gives null, which the callers turn into a failure through !! or
     * assertNotNull.
     */
    private fun <T : Any> waitFor(value: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun aLockedCardShowsItsTitleAndNoReadButton() {
        val activity = Robolectric.buildActivity(CardDetailActivity::class.java).setup().get()
        // The holder for position 0 exists only once the list has loaded and been laid out.
        val card = waitFor { activity.binding.pageList.findViewHolderForAdapterPosition(0)?.itemView }!!
        card.findViewById<View>(ViewIds.iv_card).performClick()
        // The dialog is found by type, not by tag, so the tag it is shown with does not matter
        // here.
        val dialog = waitFor {
            activity.supportFragmentManager.fragments.filterIsInstance<CardDetailDialog>().firstOrNull()
        }
        assertNotNull("the card tap opens /home/card_detail", dialog)
        // the stub's first card is the first book's, not unlocked before the book is read
        assertEquals("The Little Red Kite", dialog!!.binding.bubbleText.text.toString())
        assertEquals(View.GONE, dialog.binding.actionButton.visibility)
        assertEquals(View.VISIBLE, dialog.binding.group1.visibility)
    }
}
