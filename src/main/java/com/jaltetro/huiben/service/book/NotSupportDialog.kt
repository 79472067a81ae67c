/*
 * Shows a dialog from a fixed layout whose enter button only dismisses it, and nothing is returned
 * to the caller.
 */
package com.jaltetro.huiben.service.book

import android.os.Bundle
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.service.R
import com.jaltetro.huiben.service.databinding.ServiceDialogNotSupportBookBinding
import com.jaltetro.huiben.util.singleClick

class NotSupportDialog : BaseDialogFragment<ServiceDialogNotSupportBookBinding>() {
    override fun setLayoutId(): Int {
        return R.layout.service_dialog_not_support_book
    }

    /**
     * Saved state is not read, so a recreated dialog looks the same.
     */
    override fun initData(savedInstanceState: Bundle?) {
        binding.btnEnter.singleClick {
            dismiss()
        }
    }
}
