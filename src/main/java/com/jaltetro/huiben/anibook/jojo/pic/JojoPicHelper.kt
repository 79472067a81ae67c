package com.jaltetro.huiben.anibook.jojo.pic

/**
 * The picture-book reader seen from the main process.
 */
object JojoPicHelper {
    /**
     * The permission of the book being read changed (paid, coupon used): the reader reloads the
     * book's pages for a full read (PictureBooksActivity listens for the broadcast).
     */
    fun refreshAuth() {
        PicPlayerBuilder.sendRefreshBroadcast()
    }
}
