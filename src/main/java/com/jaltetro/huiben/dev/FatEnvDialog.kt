/*
 * Developer dialog that edits two things: a lane setting stored under ACCOUNT_LANE_SWITCH and
 * ACCOUNT_LANE_NAME, and the app environment picked from a spinner. The lane values are written
 * only when the button is pressed, which then logs out and relaunches. A spinner choice goes to
 * AppEnvServiceProvider as soon as it is selected, with no button press.
 */
package com.jaltetro.huiben.dev

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.blankj.utilcode.util.AppUtils
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.dev.databinding.DevFatEnvBinding
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.service.jservice.AppEnvServiceProvider
import logging.Logger2

class FatEnvDialog : BaseDialogFragment<DevFatEnvBinding>() {

    override fun setLayoutId(): Int {
        return R.layout.dev_fat_env
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Every save, on or off, ends with logout and AppUtils.relaunchApp(true), even if the lane values did not
        // change.
        binding.button.setOnClickListener {
            if (binding.switchCompat.isChecked) {
                // The raw text is logged but stored trimmed, so leading and trailing spaces never
                // reach ACCOUNT_LANE_NAME.
                val text = binding.editText.text.toString()
                Logger2.e("设置了泳道信息：open $text")
                AniBookUserStorage.putBoolean(
                    "ACCOUNT_LANE_SWITCH",
                    true
                )
                AniBookUserStorage.putString(
                    "ACCOUNT_LANE_NAME",
                    text.trim()
                )
            } else {
                Logger2.e("关闭了泳道信息：off")
                AniBookUserStorage.putBoolean(
                    "ACCOUNT_LANE_SWITCH",
                    false
                )
                // Switching off also clears the stored name, so no stale name is left for a later
                // switch-on.
                AniBookUserStorage.putString(
                    "ACCOUNT_LANE_NAME",
                    ""
                )
            }
            RouterFitProxy.createService(ServiceRoute::class.java).userService.logout()
            // With true, relaunchApp also kills the current process, so nothing runs after this
            // line.
            AppUtils.relaunchApp(true)
        }
        // Stored state is loaded before the checked-change listener is attached, so these
        // setChecked calls do not trigger it.
        if (AniBookUserStorage.getBoolean(
                "ACCOUNT_LANE_SWITCH", false
            )
        ) {
            binding.switchCompat.isChecked = true
            binding.editText.setText(
                AniBookUserStorage.getString(
                    "ACCOUNT_LANE_NAME", ""
                )
            )
        } else {
            binding.switchCompat.isChecked = false
        }
        // Synced once by hand because the listener below reacts only to later changes.
        binding.editText.isEnabled = binding.switchCompat.isChecked
        binding.switchCompat.setOnCheckedChangeListener { _, isChecked ->
            binding.editText.isEnabled = isChecked
        }
        // Positions 0 to 3 are mapped to names both here and in SpinnerListener, so the array
        // resource and both when blocks must change together.
        val adapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.dev_layout_res, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner.adapter = adapter
        // Spinner order: RELEASE, FAT, DEV, UAT
        binding.spinner.setSelection(
            when (AppEnvServiceProvider.get().getAppEnv()) {
                "FAT" -> {
                    1
                }
                "DEV" -> {
                    2
                }
                "UAT" -> {
                    3
                }
                else -> {
                    // RELEASE and any unknown value both land on position 0.
                    0
                }
            }
        )
        binding.spinner.onItemSelectedListener = SpinnerListener()
    }

    /**
     * Nested rather than inner, so it holds no reference to the dialog. Each selection goes
     * straight to the global AppEnvServiceProvider.
     */
    class SpinnerListener : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            Logger2.e("position = $position")
            AppEnvServiceProvider.get().setAppEnv(
                when (position) {
                    1 -> {
                        "FAT"
                    }
                    2 -> {
                        "DEV"
                    }
                    3 -> {
                        "UAT"
                    }
                    else -> {
                        "RELEASE"
                    }
                }
            )
        }

        /**
         * With no selection, the current environment is left unchanged.
         */
        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

    }

}
