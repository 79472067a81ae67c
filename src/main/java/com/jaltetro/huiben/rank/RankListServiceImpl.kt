/*
 * Opens the rank list screen for one group, handing the group id, title and referrer over as
 * Intent extras.
 */
package com.jaltetro.huiben.rank

import android.content.Context
import android.content.Intent
import com.jaltetro.huiben.rank.activity.RankListActivity
import com.jaltetro.huiben.service.jservice.RankListService

class RankListServiceImpl : RankListService {
    override fun toRankListActivity(context: Context, groupId: String, title: String, referrer: String?) {
        // The extra keys are the ones RankListViewModel.readIntent reads.
        val intent = Intent(context, RankListActivity::class.java)
        intent.putExtra("groupId", groupId)
        intent.putExtra("title", title)
        // When referrer is null, the extra is still put, and reading it back as a String gives
        // null.
        intent.putExtra("referrer", referrer)
        context.startActivity(intent)
    }
}
