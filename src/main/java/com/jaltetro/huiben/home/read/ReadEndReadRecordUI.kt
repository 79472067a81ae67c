/*
 * Shows the reader's reading statistics on the read-end screen. `bind` stores the binding and
 * module, then shows or hides the days panel and time group according to whether the user is
 * logged in. `loadRecord` asks the module for a record inside a lifecycle-scoped coroutine and
 * passes it to `showRecord`, which fills in the totals. `bind` must run first; until it does,
 * `module` and `binding` are null and loading shows nothing.
 */
package com.jaltetro.huiben.home.read

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.bean.ReadRecordBean
import com.jaltetro.huiben.home.databinding.HomeFragmentReadEndBinding
import com.jaltetro.huiben.route.UserServiceRoute
import kotlinx.coroutines.launch

class ReadEndReadRecordUI {
    private var binding: HomeFragmentReadEndBinding? = null

    private var module: ReadEndModule? = null
    /**
     * Resolved on first use, which is the first `bind` call, and reused for later binds.
     */
    private val userService by lazy {
        ServiceLocator.get(UserServiceRoute::class.java).provide()
    }

    private fun showRecord(readRecordBean: ReadRecordBean?) {
        // A missing record leaves the visibility that `bind` set and the old texts in place.
        if (readRecordBean == null) {
            return
        }
        binding?.apply {
            // A local record hides both groups even for a logged-in user, overriding what `bind`
            // chose.
            clReadDays.visibility = if (readRecordBean.isLocalReadRecord) View.GONE else View.VISIBLE
            groupTime.visibility = if (readRecordBean.isLocalReadRecord) View.GONE else View.VISIBLE

            tvTotalDays.text = readRecordBean.showTotalDays
            tvTotalBooks.text = readRecordBean.showTotalBooks
            tvTotalMinutes.text = readRecordBean.showTotalMinutes
        }
    }

    fun bind(binding: HomeFragmentReadEndBinding, module: ReadEndModule) {
        this.binding = binding
        this.module = module

        val isLogin = userService.isLogin()
        binding.clReadDays.visibility = if (isLogin) View.VISIBLE else View.GONE
        binding.groupTime.visibility = if (isLogin) View.VISIBLE else View.GONE
    }

    fun loadRecord(lifecycle: Lifecycle?) {
        // A null lifecycle skips loading. The coroutine is cancelled with the lifecycle, so a late
        // result is dropped after destruction.
        lifecycle?.coroutineScope?.launch {
            val readRecordBean = module?.loadReadRecord()
            showRecord(readRecordBean)
        }
    }

    fun clear() {

    }
}
