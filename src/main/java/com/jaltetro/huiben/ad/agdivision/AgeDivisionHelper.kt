package com.jaltetro.huiben.ad.agdivision

import android.os.Handler
import android.os.Looper
import app.api.picturebook.PictureBookApi
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.huiben.net.NetManager
import logging.Logger2
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.ad.CommonAdService
import com.jaltetro.huiben.ad.bean.AgeVideoAdBean
import com.jaltetro.huiben.ad.bean.FullAdBean
import com.jaltetro.huiben.ad.bean.LowAgeBean
import com.jaltetro.huiben.bean.AgeDivisionRequestVo
import com.jaltetro.huiben.bean.CheckedChoiceVo
import com.jaltetro.huiben.bean.ConfigClientImageImageBean
import com.jaltetro.huiben.bean.toRequestVo
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IAudioService
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.util.SoundHelper

/**
 * The questionnaire's shared state (age-division screens and finish pages): its ad configs (the questionnaire's own,
 * the low-age finish page's and the finish video ad's, from the config centre), the answers saved at the last
 * question (kept in the user store until the finish page has submitted them), the user service and the click sound.
 *
 * The age-division ad config of this launch: enabled when the config centre gives one. Answers
 * asked before the config has come are given on the main thread when it comes.
 */
object AgeDivisionHelper {

    @Volatile
    private var config: NewAgeDivisionConfigBean? = null

    @Volatile
    private var configLoaded = false

    private val waiting = mutableListOf<(Boolean) -> Unit>()

    private val mainHandler = Handler(Looper.getMainLooper())

    fun updateConfig(config: NewAgeDivisionConfigBean?) {
        val callbacks = synchronized(waiting) {
            this.config = config
            configLoaded = true
            waiting.toList().also { waiting.clear() }
        }
        val enabled = isEnabled()
        callbacks.forEach { callback -> mainHandler.post { callback(enabled) } }
    }

    fun isEnabled(): Boolean = config != null

    fun checkEnabled(callback: ((Boolean) -> Unit)?) {
        callback ?: return
        synchronized(waiting) {
            if (!configLoaded) {
                waiting.add(callback)
                return
            }
        }
        callback(isEnabled())
    }

    /** The object itself, for callers that reach it as `AgeDivisionHelper.instance`. */
    val instance: AgeDivisionHelper
        get() = this

    private const val KEY_CHOICE = "AGE_DIVISION_CHOICE"

    @Volatile
    private var ageConfig: AgeDivisionConfigBean? = null

    @Volatile
    private var lowAgeBean: LowAgeBean? = null

    @Volatile
    private var lowAgeLoaded = false

    private val lowAgeWaiting = mutableListOf<(LowAgeBean?) -> Unit>()

    private val adService by lazy { CommonAdService() }

    fun userService(): IUserService = RouterFitProxy.createService(ServiceRoute::class.java).userService

    fun getUserService(): IUserService = userService()

    /** The short-sound player of the questionnaire's clicks. */
    fun soundPlayer(): SoundHelper = SoundHelper

    fun getAudioPlayer(): SoundHelper = SoundHelper

    val audioService: IAudioService
        get() = RouterFitProxy.createService(ServiceRoute::class.java).getAudioService()

    /** Loads the questionnaire's own config (images of the finish page, the skip hint, "fill in later"). */
    fun prepare() {
        adService.getAdConfig("AgeADDivision", AgeDivisionConfigBean::class.java) { ageConfig = it }
    }

    /** Loads the finish page's low-age config ahead, so the page has it when the last answer is given. */
    fun preload() {
        synchronized(lowAgeWaiting) { if (lowAgeLoaded) return }
        adService.getAdConfig("AgeADDivisionLowAge", LowAgeBean::class.java) { bean ->
            val callbacks = synchronized(lowAgeWaiting) {
                lowAgeBean = bean
                lowAgeLoaded = true
                lowAgeWaiting.toList().also { lowAgeWaiting.clear() }
            }
            callbacks.forEach { callback -> mainHandler.post { callback(bean) } }
        }
    }

    /** Answers the low-age config (null when none is configured), once it has been loaded. */
    fun getLowAgeBean(callback: (LowAgeBean?) -> Unit) {
        synchronized(lowAgeWaiting) {
            if (!lowAgeLoaded) {
                lowAgeWaiting.add(callback)
                preload()
                return
            }
        }
        callback(lowAgeBean)
    }

    fun observe(callback: (LowAgeBean?) -> Unit) = getLowAgeBean(callback)

    /** The finish page's video ad: its link and channel, or null when none is configured. */
    fun fetchAgeVideoConfig(callback: (FullAdBean<AgeVideoAdBean>?) -> Unit) {
        adService.getFullAdConfigBean("AgeADDivisionVideo", AgeVideoAdBean::class.java, callback)
    }

    /** Whether the welcome screen shows its hint with the skip countdown. */
    fun needShowHint(): Boolean = ageConfig?.showCountTime == true

    /** Whether the questionnaire offers "fill in later" (the config's isAllowWriteNext; allowed without a config). */
    fun shouldShowGuide(): Boolean = ageConfig?.isAllowWriteNext ?: true

    /** The finish page's ad images of the config. */
    fun imageList(): List<ConfigClientImageImageBean>? = ageConfig?.ageDivisionImg

    /** Keeps the answers given at the last question until the finish page has submitted them. */
    fun saveChoice(choice: CheckedChoiceVo) {
        AniBookUserStorage.putString(KEY_CHOICE, GsonUtils.toJson(choice.toRequestVo()))
    }

    /** The saved answers, or null when none are kept. */
    fun savedAnswers(): AgeDivisionRequestVo? {
        val json = AniBookUserStorage.getString(KEY_CHOICE, "")
        return if (json.isEmpty()) null else GsonUtils.fromJson(json, AgeDivisionRequestVo::class.java)
    }

    /**
     * Posts [answers] (the saved ones by default) to the server (age-eval); true when the server took them. The
     * server's answer marks the user as evaluated (AGE_DIVISION_TEST, as the login does for a user with an age).
     */
    suspend fun submitAnswers(answers: AgeDivisionRequestVo? = savedAnswers()): Boolean {
        if (answers == null || !answers.allowPost()) return false
        return try {
            val response = NetManager.getRetrofit().create(PictureBookApi::class.java).submitAgeEvaluation(answers)
            if (response.isSuccess) AniBookUserStorage.putBoolean("AGE_DIVISION_TEST", true)
            response.isSuccess
        } catch (e: Exception) {
            Logger2.logError(e)
            false
        }
    }

    /** The age answered (its key, such as "age_5"), or "" when no answers are kept. */
    fun selectedSection(): String = savedAnswers()?.ageList?.firstOrNull()?.attributeValue.orEmpty()

    fun getAgeSection(): String = selectedSection()

    /** Drops the saved answers. */
    fun reset() {
        AniBookUserStorage.remove(KEY_CHOICE)
    }

    /** The finish page was reached: the home page's age-division ad is not offered again. */
    fun onFinishShown() {
        AniBookUserStorage.putBoolean("JUMP_AGE_AD", true)
    }
}
