/*
 * Shows the sign-in dialog for the day count passed in the intent, using a dialog built by the
 * book navigation service. The activity closes when the dialog is dismissed.
 */
package com.jaltetro.huiben.home.acSign

import android.os.Bundle
import androidx.annotation.Keep
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.base.DismissListener
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeActivityAcSignPageBinding
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider

@Keep
class SignEndActivity : BaseActivity<HomeActivityAcSignPageBinding>() {
    private var signDay = 0

    override fun initData(savedInstanceState: Bundle?) {
        // Falls back to 0 when the intent carries no "signDay" extra.
        signDay = intent.getIntExtra("signDay", 0)

        val dialog: BaseDialogFragment<*>? = BookNavigationServiceProvider.getService()?.createSignDialog(signDay)
        // Ties the activity's lifetime to the dialog: dismissing the dialog finishes the activity.
        dialog?.setOnDismissListener(object : DismissListener {
            override fun onDismiss() {
                finish()
            }
        })
        dialog?.show()
    }

    override fun setLayoutId(): Int {
        return R.layout.home_activity_ac_sign_page
    }
}
