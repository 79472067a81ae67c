/*
 * Preference screen for environment settings. It inflates an XML, then wires a switch that mirrors
 * the JUMP_AGE_AD flag in AniBookUserStorage and an entry that opens FatEnvDialog. The bind calls
 * must run after setPreferencesFromResource, because findPreference returns null before inflation
 * and the ?.let blocks would then skip all wiring.
 */
package com.jaltetro.huiben.dev

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.jaltetro.huiben.kv.AniBookUserStorage

class EnvFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.dev_env_preferences, rootKey)
        bindFatEnvEntry()
        bindJumpAgeSwitch()
    }

    private fun bindJumpAgeSwitch() {
        // The switch starts from the stored value, defaulting to false, before the change listener
        // is attached.
        findPreference<SwitchPreference>(getString(R.string.dev_pref_key_jump_age_switch))?.let { switchPreference ->
            switchPreference.isChecked = AniBookUserStorage.getBoolean("JUMP_AGE_AD", false)
            switchPreference.setOnPreferenceChangeListener { preference, newValue ->
                onJumpAgeChanged(preference, newValue)
            }
        }
    }

    private fun onJumpAgeChanged(preference: Preference, newValue: Any?): Boolean {
        // The cast relies on a SwitchPreference delivering a Boolean. Returning true also lets the
        // preference store its own checked state.
        AniBookUserStorage.putBoolean("JUMP_AGE_AD", newValue as Boolean)
        return true
    }

    private fun bindFatEnvEntry() {
        findPreference<Preference>(getString(R.string.dev_pref_key_fat_env_entry))?.let { entry ->
            entry.setOnPreferenceClickListener { onFatEnvEntryClicked(it) }
        }
    }

    private fun onFatEnvEntryClicked(it: Preference): Boolean {
        FatEnvDialog().show()
        return true
    }

}
