/*
 * Preference screen of developer actions. It inflates an XML and attaches a listener to each entry
 * whose key it finds; a key missing from the XML just leaves that entry unwired. Handlers return
 * true so each preference accepts the change. Some of them act right away by relaunching the app
 * or starting another activity.
 */
package com.jaltetro.huiben.dev

import android.content.Intent
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import cn.ralneza.android.common.coverage.Jococo
import com.blankj.utilcode.util.AppUtils
import com.jaltetro.huiben.ad.agdivision.finish.AgeDivisionFinishActivity
import com.jaltetro.huiben.service.jservice.getExtraService
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.util.ToastUtil
import app.crash.CrashReporter

class FunctionFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.dev_function_preferences, rootKey)
        bindAgeDivision()
        bindRestPage()
        bindCoverageUpload()
        bindClearCache()
        bindAgeChoice()
    }

    private fun bindAgeChoice() {
        findPreference<ListPreference>(getString(R.string.dev_pref_key_age_choice))?.let { ageChoicePreference ->
            val userAbTag = UserStorage.userAbTag
            if (userAbTag.isNotBlank()) {
                // The tag is read as text_number, and the second part picks the entry: a tag
                // ending in _2 selects entry 2. A tag with no underscore or a non-numeric second
                // part throws here.
                ageChoicePreference.setValueIndex(userAbTag.split("_")[1].toInt())
            }
            ageChoicePreference.setOnPreferenceChangeListener { preference, newValue ->
                onAgeChoiceChanged(preference, newValue)
            }
        }
    }

    private fun onAgeChoiceChanged(preference: Preference, newValue: Any?): Boolean {
        // The chosen list value becomes the tag as is, then the app restarts with its process
        // killed.
        UserStorage.setUserAbTag(newValue.toString())
        AppUtils.relaunchApp(true)
        return true
    }

    private fun bindAgeDivision() {
        findPreference<ListPreference>(getString(R.string.dev_pref_key_age_division))?.let { ageDivisionPreference ->
            ageDivisionPreference.setOnPreferenceChangeListener { preference, newValue ->
                onAgeDivisionChanged(preference, newValue)
            }
        }
    }

    private fun onAgeDivisionChanged(preference: Preference, newValue: Any?): Boolean {
        // The choice is not stored here. It is sent as AGE_CHOICE, with is_request_ad set to true,
        // to AgeDivisionFinishActivity.
        requireContext().startActivity(
            Intent(
                requireContext(),
                AgeDivisionFinishActivity::class.java
            ).apply {
                putExtra("AGE_CHOICE", newValue.toString())
                putExtra("is_request_ad", true)
            }
        )
        return true
    }

    private fun bindRestPage() {
        findPreference<Preference>(getString(R.string.dev_pref_key_rest_page))?.let { restPagePreference ->
            restPagePreference.setOnPreferenceClickListener {
                onRestPageClicked(it)
            }
        }
    }


    private fun onRestPageClicked(it: Preference): Boolean {
        // openRest is skipped when the fragment has no context or getExtraService() returns null,
        // yet the toast below still shows.
        context?.let {
            getExtraService()?.openRest(it)
        }

        ToastUtil.show("已结束休息，进入休息页")
        return true
    }

    private fun bindCoverageUpload() {
        findPreference<Preference>(getString(R.string.dev_pref_key_coverage_upload))?.let { entry ->
            entry.setOnPreferenceClickListener { onCoverageUploadClicked(it) }
        }
    }

    private fun bindClearCache() {
        findPreference<Preference>(getString(R.string.dev_pref_key_clear_cache))?.let { entry ->
            entry.setOnPreferenceClickListener { onClearCacheClicked(it) }
        }
    }

    private fun onClearCacheClicked(it: Preference): Boolean {
        CrashReporter.testCrash()
        return true
    }

    private fun onCoverageUploadClicked(it: Preference): Boolean {
        // requireContext throws if the fragment is detached when the entry is clicked.
        Jococo.uploadExistExec(requireContext())
        return true
    }


}
