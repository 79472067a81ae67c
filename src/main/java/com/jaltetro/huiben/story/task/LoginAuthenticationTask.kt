/*
 * Gates a story behind login: on attach it reports its audio bean to the listener and shows a
 * LoginDialog that carries lockedNum as a string under "key_num".
 */
package com.jaltetro.huiben.story.task

import android.os.Bundle
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.story.audio.StoryAudioListener
import com.jaltetro.huiben.story.dialog.LoginDialog

class LoginAuthenticationTask(
    private val lockedNum: Int,
    private val storyAudioBean: IAudioBean
) :
    AbsAuthenticationTask() {
    override fun attach(attachObject: StoryAudioListener) {
        // Nothing happens when the listener has no activity.
        val fragmentActivity = attachObject.context ?: return
        // Once the fragment manager's state is saved, the inherited attach2 is used instead of
        // showing the dialog or reporting the bean.
        if (fragmentActivity.supportFragmentManager.isStateSaved) {
            attach2(attachObject)
            return
        }
        attachObject.onAudioBeanChanged(storyAudioBean)
        val dialog = LoginDialog()
        val bundle = Bundle()
        bundle.putString("key_num", lockedNum.toString())
        dialog.arguments = bundle
        dialog.show()
    }
}
