package com.jaltetro.huiben.service.book.flow.ella

import android.content.Context
import com.jaltetro.huiben.player.ella.EllaHelper

/**
 * Leaves the Ella reader from the open-book flows: the reader is asked to exit and [exitCallback]
 * runs once it has gone.
 */
object EllaFlowHelper {
    fun exit(context: Context, exitCallback: () -> Unit) {
        EllaHelper.exit(context, exitCallback)
    }

    fun exitEllaActivity(context: Context, exitCallback: () -> Unit) {
        EllaHelper.exit(context, exitCallback)
    }
}
