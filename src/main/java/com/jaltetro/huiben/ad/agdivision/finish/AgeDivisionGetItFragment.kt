/*
 * Shows the finish page of the age division flow using the activity-scoped
 * AgeDivisionFinishViewModel. It starts an upload right away when the user is logged in. It then
 * picks LowAgeAdapter or GetSourceAdapter once the low-age bean callback returns. The chosen
 * adapter renders into the binding only when the upload-success LiveData is true, and it is
 * destroyed together with the view.
 */
package com.jaltetro.huiben.ad.agdivision.finish

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.ad.R
import com.jaltetro.huiben.ad.agdivision.AgeDivisionHelper
import com.jaltetro.huiben.ad.databinding.AdFragmentAgeDivisionGetItBinding
import com.jaltetro.huiben.base.BaseFragment
import kotlinx.coroutines.launch
import logging.Logger2 as AppLogger

class AgeDivisionGetItFragment : BaseFragment<AdFragmentAgeDivisionGetItBinding>() {
    companion object Factory{
        fun newInstance():AgeDivisionGetItFragment{
            return AgeDivisionGetItFragment()
        }
    }

    private var adapter : FinishAdapter? = null
    /**
     * Assigned first in initData; uploadIfLoggedIn reads it, so the assignment must come before
     * that call.
     */
    lateinit var model : AgeDivisionFinishViewModel

    override fun setLayoutId(): Int {
        return R.layout.ad_fragment_age_division_get_it
    }

    private fun uploadIfLoggedIn(){
        if (AgeDivisionHelper.getUserService().isLogin()) {
            AppLogger.d("用户已经登录，开始上传数据")
            model.uploadData()
        }
    }

    override fun initData(bundle: Bundle?) {
        // Scoped to the activity, so the section explain dialog, which asks requireActivity() for
        // the same class, shares this instance and its state.
        model = ViewModelProvider(requireActivity()).get(AgeDivisionFinishViewModel::class.java)

        uploadIfLoggedIn()

        // The adapter is assigned asynchronously, so until this callback runs adapter is null and
        // an upload result that arrived earlier is shown once it is assigned.
        AgeDivisionHelper.getLowAgeBean {
            lifecycleScope.launch {
                // 低龄且有低龄数据时使用低龄页面，否则使用领取资源页面
                adapter = if (model.isLowAge() && it != null) {
                    LowAgeAdapter(this@AgeDivisionGetItFragment,model)
                } else {
                    GetSourceAdapter(this@AgeDivisionGetItFragment,model)
                }
                if (model.getUploadSuccess().value == true) {
                    adapter?.show(binding)
                }
            }
        }

        // Covers a success that arrives after the adapter exists; false values are ignored, so the
        // adapter is never hidden here.
        model.getUploadSuccess().observe(this){
            if (it){
                adapter?.show(binding)
            }
        }
        AgeDivisionHelper.onFinishShown()
    }

    override fun onDestroyView() {
        // Releases adapter resources before the base class tears down the view and binding.
        adapter?.destroy()
        super.onDestroyView()
    }
}
