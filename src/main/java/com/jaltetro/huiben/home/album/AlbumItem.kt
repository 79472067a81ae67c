/*
 * Pairs a book with a mutable flag marking it as last read.
 */
package com.jaltetro.huiben.home.album

import com.jaltetro.huiben.bean.AniBookBean

class AlbumItem(val bean: AniBookBean, var isLastRead: Boolean = false)
