/*
 * Shows a banner image with a click area and a book list inside a parent fragment, sharing that
 * parent's NewTrySeeViewModel. The banner's address and fallback drawable come from the arguments
 * that newInstance writes. A click records an analytics event and then calls the view model's
 * onAdClick. Book lists arrive from the view model's flow and replace the adapter's contents.
 */
package com.jaltetro.huiben.home.trysee

import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import bean.BookItem
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeFragmentNewTrySeeBookTabBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.clickWithStat
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NewTrySeeTabBookFragment : BaseFragment<HomeFragmentNewTrySeeBookTabBinding>() {

    companion object {
        /**
         * Arguments go under the keys "adUrl" and "defaultAdRes", the same keys initData reads, so
         * renaming one side alone yields null or 0.
         */
        fun newInstance(adUrl: String?, @DrawableRes defaultAdRes: Int): NewTrySeeTabBookFragment {
            return NewTrySeeTabBookFragment().also {
                it.arguments = Bundle().apply {
                    putString("adUrl", adUrl)
                    putInt("defaultAdRes", defaultAdRes)
                }
            }
        }
    }

    // Shares the view model of the parent fragment
    private val parentViewModel by viewModels<NewTrySeeViewModel>(ownerProducer = { requireParentFragment() })
    private val mNewTrySeeTabBookAdapter by lazy { NewTrySeeTabBookAdapter() }

    override fun setLayoutId(): Int = R.layout.home_fragment_new_try_see_book_tab

    private fun setBeans(beans: List<BookItem>) {
        mNewTrySeeTabBookAdapter.setList(beans)
    }

    private fun loadData() {
        parentViewModel.requestBookList()
    }

    private fun applyLayoutParams() {
        // Only tablets get these sizes; on other devices the layout file's values stay unchanged.
        if (!DeviceUtil.isTablet()) return

        val params = binding.titleIcon.layoutParams as ViewGroup.MarginLayoutParams
        params.height = DensityUtil.dp2px(68)
        params.marginStart = DensityUtil.dp2px(18)
        params.marginEnd = DensityUtil.dp2px(18)
        params.bottomMargin = DensityUtil.dp2px(20)
        (binding.bookList.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = DensityUtil.dp2px(11)
    }

    override fun initData(savedInstanceState: Bundle?) {
        applyLayoutParams()

        val adUrl = arguments?.getString("adUrl")
        // A missing key and a missing bundle both end as 0, which skips setDefaultDrawable.
        val defaultAdRes = arguments?.getInt("defaultAdRes") ?: 0
        if (defaultAdRes != 0) {
            binding.ivContent.setDefaultDrawable(defaultAdRes)
        }
        binding.vClick.clickWithStat {
            AnalyseUtil.appClick {
                // The escaped "$" makes these keys literally begin with a dollar sign.
                this["\$screen_name"] = parentViewModel.getScreenName()
                this["\$element_name"] = "弹窗点击（点击跳转商城区域，非tab区域）"
            }
            parentViewModel.onAdClick()
        }
        binding.ivContent.load(adUrl)
        binding.bookList.adapter = mNewTrySeeTabBookAdapter

        // The collector is started before loadData, so it is already listening when the request is
        // made.
        lifecycleScope.launch {
            parentViewModel.getBookListFlow().collectLatest {
                setBeans(it)
            }
        }

        loadData()
    }
}
