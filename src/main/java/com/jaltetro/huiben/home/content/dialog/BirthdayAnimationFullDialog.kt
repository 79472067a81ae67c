/*
 * Shows a full-screen Rive birthday animation from a serialized RiveResource passed through
 * newInstance, and plays sounds when the animation emits named events. initData reads the
 * argument, wires the skip and close buttons, indexes the resource's events by name, then loads
 * the Rive file from disk into the view. A missing resource or unreadable file dismisses the
 * dialog. Each Rive event is moved onto the lifecycle scope and, if the resource lists it, its
 * actionType selects stopping, looping or playing a sound once. Background audio is muted on every
 * resume and restored on dismiss.
 */
package com.jaltetro.huiben.home.content.dialog

import android.content.DialogInterface
import android.os.Bundle

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import app.rive.runtime.kotlin.controllers.RiveFileController
import app.rive.runtime.kotlin.core.File
import app.rive.runtime.kotlin.core.Fit
import app.rive.runtime.kotlin.core.RiveEvent

import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.home.data.RiveResource
import com.jaltetro.huiben.home.data.RiveResourceEvent
import com.jaltetro.huiben.home.databinding.HomeDialogBirthdayAnimationBinding
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.onClick
import com.jaltetro.lib.audio.Audio

import kotlinx.coroutines.launch

import logging.Logger2 as Logger
import res.LayoutRes2

class BirthdayAnimationFullDialog : BaseDialogFragment<HomeDialogBirthdayAnimationBinding>() {

    // rive 资源
    private var resource: RiveResource? = null

    // rive 动画事件
    private var eventMap: Map<String, RiveResourceEvent>? = null

    override fun setLayoutId(): Int = LayoutRes2.home_dialog_birthday_animation

    override fun initData(savedInstanceState: Bundle?) {
        Logger.info("BirthdayAnimationFullDialog show")
        // The key must match the one written in newInstance; an absent or wrongly typed value
        // casts to null.
        val riveResource = arguments?.getSerializable("KEY_RIVE_RESOURCE") as? RiveResource
        resource = riveResource
        // This returns before initView, so the buttons are never wired on this path.
        riveResource ?: run {
            Logger.error("RiveResource is null")
            dismissAllowingStateLoss()
            return
        }
        initView()
        // With duplicate event names, associateBy keeps the last event in the list.
        eventMap = riveResource.eventList.associateBy { it.name }
        if (eventMap.isNullOrEmpty()) {
            Logger.error("mEventMap is null")
            dismissAllowingStateLoss()
        }
        // Starts with skip shown and close hidden until the fireworks cycle event swaps them.
        updateSkipButton(true)
        playAnimation(riveResource)
    }

    private fun initView() {
        binding.skip.onClick {
            dismissAllowingStateLoss()
        }
        binding.close.onClick {
            dismissAllowingStateLoss()
        }
    }

    private fun playAnimation(resource: RiveResource) {
        // The listener is added before setRiveFile, so events from the start of playback reach it.
        binding.riveAnimation.addEventListener(object : RiveFileController.RiveEventListener {
            // 动画事件回调
            override fun notifyEvent(event: RiveEvent) {
                // lifecycleScope runs on the main dispatcher, so view changes and audio calls
                // happen on the main thread, and work ends when the dialog's lifecycle is
                // destroyed.
                lifecycleScope.launch {
                    // 全屏烟花循环开始后隐藏 skip，显示 close
                    if (event.name == "SoundEffects_Fireworks_cycle"){
                        updateSkipButton(false)
                    }
                    handleRiveEvent(event)
                }
            }
        })
        val riveFile = loadRiveFile(resource)
        riveFile ?: run {
            dismissAllowingStateLoss()
            return
        }
        binding.riveAnimation.setRiveFile(riveFile, fit = Fit.FIT_WIDTH)
    }

    private fun loadRiveFile(res: RiveResource): File? {
        return try {
            // Reads the whole file into memory; any Throwable, such as a bad path or invalid Rive
            // data, is logged and becomes null.
            File(java.io.File(res.riveFile).readBytes())
        } catch (e: Throwable) {
            Logger.error("read riveFile fail,e:$e")
            null
        }
    }

    /**
     * 处理 rive 动画事件
     */
    private fun handleRiveEvent(event: RiveEvent) {
        val eventName = event.name
        val resource = resource ?: return
        // An event is handled only if it is in the resource's list and also found in eventMap.
        val isContainEvent = resource.eventList.any { it.name == eventName }
        if (!isContainEvent) {
            Logger.debug("handVoice: $eventName not found")
            return
        }
        val riveResourceEvent = eventMap?.get(eventName)
        riveResourceEvent ?: return
        // Any actionType other than these three is ignored.
        when (riveResourceEvent.actionType) {
            "soundStop" -> {
                val url = riveResourceEvent.stopNameTag!!
                val file = java.io.File(url)
                val fileUri = file.toURI().toString()
                // stopNameTag serves as both the play tag and the file path. It only reaches a
                // sound that was started under a tag equal to that string.
                val player = Audio.asMedia().setPlayTag(url).obtainPlayer(fileUri, this)
                player.stop()
            }

            "soundPlayCycle" -> {
                val url = riveResourceEvent.file!!
                val file = java.io.File(url)
                val fileUri = file.toURI().toString()
                // Tagging by event name lets a later soundStop whose stopNameTag equals this event
                // name reach the same player.
                val player = Audio.asMedia().setPlayTag(eventName).obtainPlayer(fileUri, this)
                player.setRepeatMode(1)
                player.play()
            }

            "soundPlayOnce" -> {
                val url = riveResourceEvent.file!!
                val file = java.io.File(url)
                val fileUri = file.toURI().toString()
                val player = Audio.asMedia().setPlayTag(eventName).obtainPlayer(fileUri, this)
                // On completion, the listener obtains the player again with the same tag and URI
                // and stops it.
                player.addEventListener(PlayCompleteListener(eventName, fileUri, this))
                player.play()
            }

            else -> {}
        }
    }

    private fun muteBackgroundAudio() {
        BackgroundAudioHelper.mute()
    }

    private fun restoreBackgroundAudio() {
        BackgroundAudioHelper.restore()
    }

    private fun updateSkipButton(isSkip: Boolean) {
        // isVisible false and isGone true both mean GONE, so exactly one of skip and close is
        // shown.
        binding.skip.isVisible = isSkip
        binding.close.isGone = isSkip
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the dialog mutes background audio again.
        muteBackgroundAudio()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Skip, close and every failure path dismiss the dialog, so background audio is restored
        // on each of them.
        restoreBackgroundAudio()
    }

    companion object {

        /**
         * 创建弹框
         */
        fun newInstance(riveResource: RiveResource): BirthdayAnimationFullDialog {
            // The resource travels only through arguments, which are kept when the fragment is
            // recreated.
            return BirthdayAnimationFullDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("KEY_RIVE_RESOURCE", riveResource)
                }
            }
        }

    }

}
