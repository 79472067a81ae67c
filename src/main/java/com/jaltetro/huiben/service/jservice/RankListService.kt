/*
 * Contract for opening a rank list for a group id.
 */
package com.jaltetro.huiben.service.jservice

import android.content.Context

interface RankListService {
    fun toRankListActivity(context: Context, groupId: String, title: String = "", referrer: String? = null)
}
