/*
 * Shows one advertisement image inside a tab and reports taps on it. A parent fragment creates it
 * through newInstance, which stores the image URL and a fallback drawable in the arguments.
 * initData reads them back and loads the image. It shares a view model with the parent fragment,
 * so a tap logs an analytics event with the parent's screen name and then hands the tap to that
 * view model.
 */
package com.jaltetro.huiben.home.trysee

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.fragment.app.viewModels
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.home.databinding.HomeFragmentNewTrySeeAdTabBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.setSingleClickListener
import res.Layouts

class NewTrySeeTabAdFragment : BaseFragment<HomeFragmentNewTrySeeAdTabBinding>() {

    // Shared with the parent fragment that hosts the tabs
    private val viewModel: NewTrySeeViewModel by viewModels(
        ownerProducer = {
            requireParentFragment()
        }
    )

    companion object {
        // A defaultAdRes of 0 means no fallback drawable; adUrl may be null.
        fun newInstance(adUrl: String?, @DrawableRes defaultAdRes: Int): NewTrySeeTabAdFragment {
            val fragment = NewTrySeeTabAdFragment()
            val args = Bundle()
            args.putString("adUrl", adUrl)
            args.putInt("defaultAdRes", defaultAdRes)
            fragment.arguments = args
            return fragment
        }
    }

    override fun setLayoutId(): Int {
        return Layouts.home_fragment_new_try_see_ad_tab
    }

    override fun initData(savedInstanceState: Bundle?) {
        val adUrl = arguments?.getString("adUrl")
        // If arguments are missing this falls back to 0, which skips the fallback drawable below.
        val defaultAdRes = arguments?.getInt("defaultAdRes") ?: 0

        if (defaultAdRes != 0) {
            binding.pivAd.setDefaultDrawable(defaultAdRes)
        }
        binding.pivAd.load(adUrl)

        // The analytics event is sent before onAdClick, so the tap is logged even if the click
        // handler navigates away.
        binding.pivAd.setSingleClickListener {
            AnalyseUtil.appClick {
                this["\$screen_name"] = viewModel.screenName
                this["\$element_name"] = "弹窗点击（点击跳转商城区域，非tab区域）"
            }
            viewModel.onAdClick()
        }
    }
}
