/*
 * Opens animated books. getResource fetches the book's resource for a formal read. toRead first
 * runs the parent's step, then plays the cached book from OpenBookHelper's current path with the
 * JoJo player and reports the open state.
 */
package com.jaltetro.huiben.service.book

import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.AniBookResource
import com.jaltetro.huiben.common.toBookType
import com.jaltetro.huiben.player.AniBookPlayer
import com.jaltetro.huiben.player.jojo.JoJoPlayer
import com.jaltetro.huiben.service.util.AniResHelper
import logging.Logger2

/**
 * 动画绘本逻辑（JOJO、SHERLOCK）: the book's package (HB) is downloaded and unzipped by the download
 * service, then played by the Cocos2d-x player ([JoJoPlayer]).
 */
object OpenJoJoBookDelegate : OpenJoJoDelegate() {

    override suspend fun getResource(
        resourceId: String?,
        resourceType: String,
        bookBean: AniBookBean
    ): AniBookResource? = AniResHelper.getResource(resourceId, resourceType, "FORMAL_READ")

    override fun toRead(context: FragmentActivity, autoRead: Boolean) {
        super.toRead(context, autoRead)
        val book = OpenBookHelper.cachedBook
        val bookPath = OpenBookHelper.currentBookPath
        // Both the cached book and a non-blank path are needed. Without them the call only logs
        // and returns, so no player starts and no state is sent.
        if (book == null || bookPath.isNullOrBlank()) {
            Logger2.i("OpenJoJoBookDelegate toRead, no book to play")
            return
        }
        AniBookPlayer()
            .setBookPath(bookPath)
            .setPublisher(book.bookType.toBookType())
            .setAutoPlay(autoRead)
            .setPlayer(JoJoPlayer::class.java)
            .play(context)
        // The open state is sent only after play has been called on the player.
        OpenBookHelper.sendOpenBookState(book)
    }
}
