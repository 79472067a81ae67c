/*
 * Shows the end-of-reading screen. It reads book identifiers from the launching intent and has the
 * navigation service build a dialog fragment, which replaces the content frame.
 */
package com.jaltetro.huiben.home.read

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.annotation.Keep
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.home.databinding.HomeActivityBookReadEndBinding
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import res.LayoutRes2
import res.ViewIds

@Keep
class ReadEndActivity : BaseActivity<HomeActivityBookReadEndBinding>() {
    override fun setLayoutId() = LayoutRes2.bookReadEnd

    @SuppressLint("StringFormatMatches")
    override fun initData(savedInstanceState: Bundle?) {
        // 获取extras数据
        val resId = intent.getStringExtra("resId") ?: ""
        val resName = intent.getStringExtra("resName") ?: ""
        val hjId = intent.getStringExtra("hjId") ?: ""
        // Unlike the three extras above, this one is not defaulted to an empty string and may be
        // passed on as null.
        val dynamicCoverCode = intent.getStringExtra("book_extra_data")
        val frg = BookNavigationServiceProvider.get()?.createBookDialogFragment(resId, resName, hjId, dynamicCoverCode, null)
        // If no navigation service is registered or it returns no fragment, nothing is attached
        // and the frame stays empty.
        if (frg != null) {
            supportFragmentManager.beginTransaction()
                    .replace(ViewIds.contentFrame, frg, "readEndFragment")
                    .commit()
        }
    }
}
