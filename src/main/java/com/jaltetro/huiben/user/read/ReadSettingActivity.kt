package com.jaltetro.huiben.user.read

import android.os.Bundle
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.user.R
import com.jaltetro.huiben.user.databinding.UserReadSettingActivityBinding

/**
 * The reading-time setting page (ExtraService.openReadSettings, from the settings page's "阅读设置"):
 * its ReadUsageTimeView sets the rest timer's limit; back closes the page.
 */
class ReadSettingActivity : BaseActivity<UserReadSettingActivityBinding>() {

    override fun setLayoutId(): Int = R.layout.user_read_setting_activity

    override fun initData(savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener { finish() }
    }
}
