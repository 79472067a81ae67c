/*
 * Shows a message dialog that closes only through its button. newInstance stores the source
 * activity name in the arguments, and initData reads it back under the same key to report a screen
 * view.
 */
package com.jaltetro.huiben.story.dialog

import android.os.Bundle
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.story.R
import com.jaltetro.huiben.story.databinding.StoryDialogPresentAudioMessageBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.onClick

class HomePresentAudioMessageDialog : BaseDialogFragment<StoryDialogPresentAudioMessageBinding>() {
    override fun setLayoutId(): Int = R.layout.story_dialog_present_audio_message
    override fun initData(savedInstanceState: Bundle?) {
        // Missing arguments or a missing key give an empty name, which skips the screen-view
        // report below.
        val activityName = arguments?.getString("key_form_activity_name") ?: ""
        binding.btnClose.onClick {
            dismiss()
        }
        if (activityName.isNotEmpty()) {
            AnalyseUtil.appViewScreen {
                put("\$screen_name", activityName)
            }
        }
    }
    companion object {
        /**
         * Use this rather than the bare constructor, because initData reads the name only from the
         * arguments, and fragment arguments are restored when the fragment is recreated.
         */
        fun newInstance(formActivityName: String): HomePresentAudioMessageDialog {
            return HomePresentAudioMessageDialog().apply {
                arguments = Bundle().apply {
                    putString("key_form_activity_name", formActivityName)
                }
            }
        }
    }
}
