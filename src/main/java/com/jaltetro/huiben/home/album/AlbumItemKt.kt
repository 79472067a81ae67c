/*
 * Hands an album item's download check to its book bean.
 */
package com.jaltetro.huiben.home.album

import com.jaltetro.huiben.entity.LocalBookInfo

fun AlbumItem.isDownloading(localBookInfo: LocalBookInfo): Boolean = bean.isDownloading(localBookInfo)
