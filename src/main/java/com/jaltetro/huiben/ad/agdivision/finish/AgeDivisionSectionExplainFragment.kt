/*
 * Dialog showing an age-section image and a button to claim that section's package. newInstance
 * stores the section under "SECTION", and initData maps it to a drawable. initData also sets the
 * button text from the activity-shared view model and starts watching the claim status, so the
 * dialog closes on "SUCCESS". A claim tap is debounced by 800 ms. It then submits through the view
 * model if the user is logged in, or opens the login dialog otherwise. Every click plays a sound
 * and is reported to analytics.
 */
package com.jaltetro.huiben.ad.agdivision.finish

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.ad.R
import com.jaltetro.huiben.ad.agdivision.AgeDivisionHelper
import com.jaltetro.huiben.ad.databinding.AdFragmentAgeDivisionSectionExplainBinding
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.util.AnalyticsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * @description 阶段详情弹窗
 */
class AgeDivisionSectionExplainFragment : BaseDialogFragment<AdFragmentAgeDivisionSectionExplainBinding>(),View.OnClickListener {
    companion object Factory {
        fun newInstance(section : String) : AgeDivisionSectionExplainFragment {
            val fragment = AgeDivisionSectionExplainFragment()
            val bundle = Bundle()
            bundle.putString("SECTION", section)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Starts at 0, so the first tap always passes the 800 ms check because the current time is far
     * larger.
     */
    private var lastClickTime = 0L

    /**
     * Lazy, resolved on first use in initData; activity scope makes it the same instance the
     * finish page uses.
     */
    private val viewModel: AgeDivisionFinishViewModel by lazy {
        ViewModelProvider(requireActivity()).get(AgeDivisionFinishViewModel::class.java)
    }

    private val userService: IUserService by lazy {
        ServiceLocator.serviceOf(ServiceRoute::class.java).userService
    }


    override fun setLayoutId()= R.layout.ad_fragment_age_division_section_explain

    private fun bindGetItStatus(){
        // Bound to the view lifecycle, so collection stops when the dialog's view is destroyed;
        // collectLatest drops handling of an older status when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getItStatusFlow().collectLatest { result ->
                if (result.first == "SUCCESS") {
                    dismiss()
                }
            }
        }
    }

    private fun submit(){
        // Falls back to an empty nickname when the LiveData holds no value yet.
        val nickName = viewModel.getNickName().value ?:""
        // The age section comes from the helper, not from the "SECTION" argument this dialog was
        // opened with.
        viewModel.getIt(nickName, AgeDivisionHelper.getAgeSection())
    }

    override fun initData(bundle: Bundle?) {
        bindGetItStatus()
        binding.btnClose.setOnClickListener(this)
        binding.tvGetIt.setOnClickListener(this)

        // A missing argument defaults to "age_1", which lands in the else branch below.
        val section = arguments?.getString("SECTION") ?:"age_1"

        // For example, "age_8" gives ad_ic_section_4, while an unlisted value such as "age_4" or
        // "age_14" falls through to ad_ic_section_1.
        val res = when(section){
            "age_5" ->  R.drawable.ad_ic_section_2
            "age_6" ->  R.drawable.ad_ic_section_3
            "age_7","age_8" ->  R.drawable.ad_ic_section_4
            "age_9" ->  R.drawable.ad_ic_section_5
            "age_10","age_11","age_12","age_13" ->  R.drawable.ad_ic_section_6
            else -> R.drawable.ad_ic_section_1
        }
        Glide.with(this).load(res).into(binding.ivSection)


        binding.tvGetIt.text = viewModel.getButtonText()

        AnalyticsTracker.instance.appViewScreen {
            put("\$screen_name","查看阶段详情弹窗")
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Plays for every click, including close, before the id is checked.
        AgeDivisionHelper.getAudioPlayer().playEffect(R.raw.base_effect_click)
        when(v.id){
            R.id.btnClose -> {

                AnalyticsTracker.instance.appClick{
                    put("\$screen_name","查看阶段详情弹窗")
                    put("\$element_name","关闭")
                }

                dismiss()
            }

            R.id.tvGetIt -> {
                // 防止 800ms 内重复点击
                if (System.currentTimeMillis() - lastClickTime < 800) {
                    // Needed because the early return skips the shared tracking call at the end of
                    // the method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                lastClickTime = System.currentTimeMillis()
                if (userService.isLogin()) {
                    submit()
                } else {
                    // Nothing is submitted on this path; after logging in, the user must tap again
                    // to claim.
                    userService.showLoginDialog("测评入口",requireActivity())
                }

                AnalyticsTracker.instance.appClick{
                    put("\$screen_name","查看阶段详情弹窗")
                    put("\$element_name","点击领取阶段体验包")
                }
            }
        }
        // Reached on every path except the debounced one, which reports the click itself.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
