package com.jaltetro.huiben.ad.agdivision.finish

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jaltetro.huiben.ad.R
import com.jaltetro.huiben.ad.agdivision.AgeDivisionHelper
import com.jaltetro.huiben.ad.databinding.AdActivityAgeDivisionFinishBinding
import com.jaltetro.huiben.base.BaseActivity

/**
 * The questionnaire's finish page: for the age answered ("AGE_CHOICE") it shows the finish video ad when one is
 * configured and an ad is asked for ("is_request_ad"), otherwise the page that submits the answers and offers what
 * the age section gets (AgeDivisionGetItFragment).
 */
class AgeDivisionFinishActivity : BaseActivity<AdActivityAgeDivisionFinishBinding>() {

    companion object {
        const val AGE_CHOICE = "AGE_CHOICE"
        const val IS_REQUEST_AD = "is_request_ad"

        fun start(context: Context, ageChoice: String) {
            context.startActivity(Intent(context, AgeDivisionFinishActivity::class.java).apply {
                putExtra(AGE_CHOICE, ageChoice)
                putExtra(IS_REQUEST_AD, true)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    private lateinit var model: AgeDivisionFinishViewModel

    override fun setLayoutId() = R.layout.ad_activity_age_division_finish

    override fun initData(savedInstanceState: Bundle?) {
        model = ViewModelProvider(this).get(AgeDivisionFinishViewModel::class.java)
        model.init(intent.getStringExtra(AGE_CHOICE).orEmpty())
        // After a re-creation the fragment manager brings the page back itself.
        if (savedInstanceState != null) return
        // The page picks its look from the low-age config (preloaded by the questionnaire), so that config is
        // in before the page shows.
        AgeDivisionHelper.getLowAgeBean {
            if (intent.getBooleanExtra(IS_REQUEST_AD, false)) {
                AgeDivisionHelper.fetchAgeVideoConfig { config ->
                    if (config?.configValue != null) {
                        // The video plays once the answers' upload has ended.
                        model.uploadData()
                        show(AgeDivisionVideAdFragment())
                    } else {
                        show(AgeDivisionGetItFragment.newInstance())
                    }
                }
            } else {
                show(AgeDivisionGetItFragment.newInstance())
            }
        }
    }

    private fun show(fragment: Fragment) {
        if (isFinishing || isDestroyed) return
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment)
            .commitAllowingStateLoss()
    }
}
