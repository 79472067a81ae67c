/*
 * Shows the dialog that the contact screen opens when sharing is not supported. Its close button
 * dismisses it, and setLayoutId supplies its layout id.
 */
package com.jaltetro.huiben.user.setting

import android.os.Bundle
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.user.UserLayouts
import com.jaltetro.huiben.user.databinding.UserDialogWechatBinding
import com.jaltetro.huiben.util.setOnSingleClickListener

class SettingGZHDialog : BaseDialogFragment<UserDialogWechatBinding>() {
    override fun initData(savedInstanceState: Bundle?) {
        binding.ivClose.setOnSingleClickListener {
            dismiss()
        }
    }

    override fun setLayoutId(): Int {
        return UserLayouts.dialogWechat
    }

}
