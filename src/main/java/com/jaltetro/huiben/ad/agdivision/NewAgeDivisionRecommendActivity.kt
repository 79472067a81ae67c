/*
 * Shows an age-matched recommendation screen: period text, a message list, an album list, and a
 * configurable button with optional audio. initData calls initView first, which sizes views and
 * creates both adapters. It then calls prepareData, which parses the cached config and
 * recommendation list on the IO dispatcher and binds them on the main thread. Albums in the chosen
 * recommendation are auto-collected each time data is bound. The button opens an ad business page
 * when a config exists and otherwise goes home. Login-success events are forwarded to the
 * age-division service while the activity's lifecycle scope is alive.
 */
package com.jaltetro.huiben.ad.agdivision

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.google.common.reflect.TypeToken
import com.jaltetro.huiben.ad.AdDrawableIds
import com.jaltetro.huiben.ad.AdLayoutIds2
import com.jaltetro.huiben.ad.agdivision.adapter.NewAgeDivisionRecommendAlbumAdapter
import com.jaltetro.huiben.ad.agdivision.adapter.NewAgeDivisionRecommendMessageAdapter
import com.jaltetro.huiben.ad.bean.NewAgeRecommend
import com.jaltetro.huiben.ad.bean.NewAgeRecommendDirection
import com.jaltetro.huiben.ad.bean.NewAgeRecommendMessage
import com.jaltetro.huiben.ad.databinding.AdActivityNewAgeDivisionRecommendBinding
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.bean.CollectAction
import com.jaltetro.huiben.bean.CollectType
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.jservice.AgeDivisionServiceProvider
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.service.jservice.CollectService
import com.jaltetro.huiben.service.jservice.CollectServiceProvider
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.service.jservice.bean.BusinessParams
import com.jaltetro.huiben.service.jservice.bean.IWechatDialogInteraction
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.BackgroundAudioUnEnable
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.ViewClickUtil
import com.jaltetro.lib.audio.extend.asMediaPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import logging.Logger2
import java.nio.charset.Charset

class NewAgeDivisionRecommendActivity : BaseActivity<AdActivityNewAgeDivisionRecommendBinding>() {

    /**
     * Stays null until loadCachedConfig parses the stored JSON; while null, bindFullFormatView
     * does nothing and the button click exits to home.
     */
    private var configBean: NewAgeDivisionConfigBean? = null

    /**
     * Null when no list could be parsed or no entry's ageType matches; bindRecommendData then
     * leaves the views unfilled.
     */
    private var ageRecommend: NewAgeRecommend? = null

    private var messageAdapter: NewAgeDivisionRecommendMessageAdapter? = null

    private var albumAdapter: NewAgeDivisionRecommendAlbumAdapter? = null

    /**
     * Applied to view sizes only on tablets, but always passed to the album adapter. For example,
     * if dimenIntToPx(271) returned 542, the width would be 487 (487.8 truncated).
     */
    private val scale: Float = 0.9f

    private fun listenerLogin() {
        // The collector is cancelled with lifecycleScope, so events stop after destroy; states
        // other than login success are ignored.
        lifecycleScope.launch {
            AgeDivisionHelper.getUserService().observeUserEvent().collect {
                if (it.state == UserState.EVENT_LOGIN_SUCCESS) {
                    AgeDivisionServiceProvider.getService()?.onLoginSuccess()
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher and only writes fields; refreshUi reads them afterwards on the
     * main thread.
     */
    private fun loadCachedConfig() {
        val cached = AniBookUserStorage.getString("New_AGE_DIVISION_CONFIG", "")
        if (cached.isNotEmpty()) {
            try {
                configBean = GsonUtils.fromJson(cached, NewAgeDivisionConfigBean::class.java)
            } catch (e: Exception) {
                // A parse failure is logged and leaves configBean null, which sends button clicks
                // to closeAndExit.
                Logger2.logError(e)
            }
        }

        val list = getAgeDivisionRecommendList()
        val lastAgeType = UserStorage.lastAgeChange
        // The first match wins when entries share an ageType, and TextUtils.equals counts two
        // nulls as equal.
        ageRecommend = list?.firstOrNull { TextUtils.equals(it.ageType, lastAgeType) }
    }

    private fun prepareData() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                loadCachedConfig()
            }
            // Runs only after withContext returns, so the fields are set before binding.
            refreshUi()
        }
    }

    private fun bindFullFormatView() {
        val config = configBean ?: return
        val audioUrl = config.audioUrl()
        // With no audio URL nothing plays; the button image is loaded either way.
        audioUrl?.let {
            val mediaPlayer = asMediaPlayer(it, this)
            mediaPlayer.play()
        }
        binding.fullFormatView.load2(config.buttonImageUrl())
    }

    private fun refreshUi() {
        bindRecommendData()
        bindFullFormatView()
    }

    private fun bindRecommendData() {
        val rec = ageRecommend ?: return
        // Collects every album again each time data is bound.
        autoCollectAlbum(rec)
        binding.tvPeriod.text = rec.period.orEmpty()
        // Mixed item list: one message entry first, then one direction entry per
        // trainingDirection. For example, content plus two directions gives three items.
        val list = ArrayList<Any?>()
        list.add(NewAgeRecommendMessage(rec.content.orEmpty()))
        rec.trainingDirection?.forEach { item ->
            list.add(NewAgeRecommendDirection(item))
        }
        // The adapters are non-null here because initData runs initView before prepareData.
        messageAdapter?.setList(list)
        albumAdapter?.setList(rec.hjInfoResps)
    }

    private fun toConfigUrl() {
        val newAgeDivisionConfigBean = configBean ?: return
        // Positional arguments are adId, two nulls, channel and login_if; the rest are passed by
        // name. The listener only reports analytics and decides the QR style.
        AdServiceProvider.getAdService()?.jumpToBusinessFromActivity(
            this,
            lifecycle,
            WxH5AdBean(
                newAgeDivisionConfigBean.adId,
                null,
                null,
                newAgeDivisionConfigBean.channel,
                newAgeDivisionConfigBean.login_if,
                parents_verification_if = newAgeDivisionConfigBean.parents_verification_if,
                link_without_wechat = newAgeDivisionConfigBean.link_without_wechat,
                follow_gzh_if = newAgeDivisionConfigBean.follow_gzh_if,
                ID_miniprogram = newAgeDivisionConfigBean.ID_miniprogram,
                link_miniprogram = newAgeDivisionConfigBean.link_miniprogram,
                ad_link = newAgeDivisionConfigBean.ad_link,
                wxAppId = newAgeDivisionConfigBean.wxAppId
            ),
            BusinessParams(object : IWechatDialogInteraction {
                // follow_gzh_if alone decides whether the dialog shows a full-image QR.
                override fun isFullImageQr(): Boolean = newAgeDivisionConfigBean.follow_gzh_if
                override fun onClose() {
                    AnalyseUtil.appClick {
                        put("\$screen_name", "匹配结果展示页")
                        put("topic_name", "分龄测评二期")
                        put("\$element_name", "关闭按钮")
                    }
                }
                override fun onShow() {
                    AnalyseUtil.appViewScreen {
                        put("\$screen_name", "匹配结果展示页")
                        put("topic_name", "分龄测评二期")
                        put("material_id", newAgeDivisionConfigBean.adId.orEmpty())
                    }
                }
            })
        )
    }

    private fun closeAndExit() {
        BookNavigationServiceProvider.getService()?.toHomeActivity(this)
        // Finishing after navigating keeps this screen off the back stack.
        finish()
    }

    private fun autoCollectAlbum(newAgeRecommend: NewAgeRecommend) {
        lifecycleScope.launch {
            // A null album list returns without collecting anything; with no collect service, each
            // call is skipped.
            val hjList = newAgeRecommend.hjInfoResps ?: return@launch
            for (hj in hjList) {
                // Albums are collected one at a time in list order inside a single coroutine, with
                // each id sent as its string form.
                getCollectService()?.updateCollect(
                    CollectAction.COLLECT,
                    CollectType.ALBUM,
                    hj.id.toString()
                )
            }
        }
    }

    private fun getAgeDivisionRecommendList(): List<NewAgeRecommend>? {
        // A stored string takes priority over the bundled match_result.json asset.
        var cache = AniBookUserStorage.getString("NEW_AGE_DIVISION_RECOMMEND", "")
        // Nothing cached yet: fall back to the bundled asset
        if (cache.isEmpty()) {
            cache = readMatchResultJson()
        }
        return try {
            GsonUtils.fromJson(
                cache,
                object : TypeToken<List<NewAgeRecommend>>() {}.type
            )
        } catch (e: Exception) {
            // Malformed JSON is logged and yields null, so ageRecommend ends up null.
            Logger2.logError(e)
            null
        }
    }

    /**
     * On any read error it logs and returns an empty string, which the caller then tries to parse.
     */
    private fun readMatchResultJson(): String {
        return try {
            val input = resources.assets.open("match_result.json")
            val buffer = ByteArray(input.available())
            input.read(buffer)
            input.close()
            String(buffer, Charset.forName("UTF-8"))
        } catch (e: Exception) {
            Logger2.logError(e)
            ""
        }
    }

    private fun getCollectService(): CollectService? {
        return mCollectService
    }

    /**
     * The provider is queried once, on first use, and its result, even null, is reused.
     */
    private val mCollectService: CollectService? by lazy {
        CollectServiceProvider.getService()
    }

    private fun scaleLayoutParams() {
        // Phones keep their layout sizes; on tablets every size below is multiplied by 0.9.
        if (!DeviceUtils2.isTablet()) return
        binding.periodLayout.layoutParams.apply {
            width = (DensityUtils.dimenIntToPx(271) * scale).toInt()
            height = (DensityUtils.dimenIntToPx(112) * scale).toInt()
        }
        // The float setter takes sp, so 32 becomes 28.8.
        binding.tvPeriod.textSize = (32 * scale)

        binding.ivRightBg.layoutParams.apply {
            this as ViewGroup.MarginLayoutParams
            width = (DensityUtils.dimenIntToPx(590) * scale).toInt()
            height = (DensityUtils.dimenIntToPx(333) * scale).toInt()
        }

        binding.albumTitleLayout.layoutParams.apply {
            width = (DensityUtils.dimenIntToPx(310) * scale).toInt()
            height = (DensityUtils.dimenIntToPx(64) * scale).toInt()
        }

        val padding = (DensityUtils.dimenIntToPx(48) * scale).toInt()
        binding.rvAlbum.setPadding(
            padding,
            (DensityUtils.dimenIntToPx(9) * scale).toInt(),
            padding,
            0
        )

        binding.fullFormatView.layoutParams.apply {
            // The cast throws if the params are not margin params; it is needed to set
            // bottomMargin.
            this as ViewGroup.MarginLayoutParams
            width = (DensityUtils.dimenIntToPx(365) * scale).toInt()
            height = (DensityUtils.dimenIntToPx(80) * scale).toInt()
            // A negative margin, -18 scaled to about -16.2 before truncation, pulls the button
            // past the bottom edge.
            bottomMargin = (DensityUtils.dimenIntToPx(-18) * scale).toInt()
        }
    }

    private fun initView() {
        // Sizes are adjusted before images load and before adapters are attached.
        scaleLayoutParams()
        val context = this
        ImageLoaders.loadImageById(binding.ivBg, context, AdDrawableIds.newAgeRecommendBg)
        ImageLoaders.loadImageById(binding.ivRightBg, context, AdDrawableIds.newAgeRecommendRightBg)
        binding.fullFormatView.defaultPngRes = AdDrawableIds.newAgeRecommendButton
        ViewClickUtil.setSingleClick(binding.tvToHome, clickListener = {
            AnalyseUtil.appClick {
                put("\$screen_name", "匹配结果展示页")
                put("\$element_name", "进入主页按钮")
            }
            closeAndExit()
        })
        ViewClickUtil.setSingleClick(binding.fullFormatView, clickListener = {
            AnalyseUtil.appClick {
                put("\$screen_name", "匹配结果展示页")
                put("material_id", configBean?.adId.orEmpty())
            }
            if (configBean == null) {
                closeAndExit()
            } else {
                toConfigUrl()
            }
        })

        messageAdapter = NewAgeDivisionRecommendMessageAdapter().also {
            binding.rvMessage.adapter = it
        }
        albumAdapter = NewAgeDivisionRecommendAlbumAdapter(scale).also {
            binding.rvAlbum.adapter = it
            // Item clicks only record analytics; getItemOrNull makes an out-of-range position
            // report empty name and id.
            it.setOnItemClickListener { adapter, view, position ->
                AnalyseUtil.appClick {
                    put("\$screen_name", "匹配结果展示页")
                    put("topic_name", AniBookUtil.getAgeLabel(UserStorage.lastAgeChange))
                    val item = albumAdapter?.getItemOrNull(position)
                    put("album_name", item?.name ?: "")
                    put("album_id", item?.id?.toString() ?: "")
                }
            }
        }
    }

    override fun setLayoutId(): Int = AdLayoutIds2.adActivityNewAgeDivisionRecommend

    override fun initData(savedInstanceState: Bundle?) {
        // Order matters: views and adapters must exist before prepareData binds data into them.
        BackgroundAudioUnEnable().bindActivity(this)
        initView()
        prepareData()
        listenerLogin()
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "匹配结果展示页")
            put("topic_name", AniBookUtil.getAgeLabel(UserStorage.lastAgeChange))
        }
    }

    override fun needOpenRestActivity(): Boolean = false

    override fun needCheckReturn(): Boolean = true
}
