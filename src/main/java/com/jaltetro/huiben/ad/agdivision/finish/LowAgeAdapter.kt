/*
 * Drives the low-age variant of the age-division finish screen. handleUi shows the low-age button,
 * plays a sound, sets up click tracking and subscribes to AgeDivisionHelper for a LowAgeBean. When
 * a bean arrives, its images and text load in the fragment's lifecycle scope, and the button's
 * click is bound to handleClick with that bean. handleClick chooses one destination in order: a
 * web page, a WeChat mini program, or a QR image dialog.
 */
package com.jaltetro.huiben.ad.agdivision.finish

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.EncodeUtils
import com.jaltetro.biz.wechat.WeChatHelper
import com.jaltetro.huiben.ad.R
import com.jaltetro.huiben.ad.agdivision.AgeDivisionHelper
import com.jaltetro.huiben.ad.bean.LowAgeBean
import com.jaltetro.huiben.ad.databinding.AdFragmentAgeDivisionGetItBinding
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.ad.dialog.ImageAdDialog
import com.jaltetro.huiben.util.AppInfo
import com.jaltetro.huiben.route.RouteNavigator
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.clickWithDelay
import com.jaltetro.huiben.util.load
import com.jaltetro.huiben.util.singleClick
import logging.Logger2
import kotlinx.coroutines.launch

class LowAgeAdapter(
    val fm: AgeDivisionGetItFragment,
    model: AgeDivisionFinishViewModel
) : FinishAdapter {

    /**
     * Calls requireContext on every access, so it only works while the fragment is attached.
     */
    private val context: Context
        get() = fm.requireContext()

    override fun handleUi(binding: AdFragmentAgeDivisionGetItBinding) {
        AnalyticsTracker.instance.appViewScreen {
            put("\$screen_name", "测评公众号引流页")
        }
        // 显示低龄模版的测评按钮
        binding.ivBtn.visibility = View.VISIBLE
        binding.ivHighAdTest.visibility = View.INVISIBLE

        // 提示音效
        SoundHelper.instance.play(R.raw.ad_age_divsion_finish_1)

        AgeDivisionHelper.instance.observe { bean: LowAgeBean? ->
            if (bean == null) {
                Logger2.d("获取低龄数据失败")
                return@observe
            }
            fm.lifecycleScope.launch {
                binding.ivBg.load(context, bean.bgImgUrl)
                binding.ivFinishTitle.load(context, bean.titleImgUrl)
                binding.tvCenterTip.text = bean.descText

                // The three ad slots load only when there are exactly three images. For a size of
                // 2 or 4, none of them load and only a warning is logged.
                if (bean.adImages.size == 3) {
                    binding.ivAgeDivision1.load(context, bean.adImages[0].url)
                    binding.ivAgeDivision2.load(context, bean.adImages[1].url)
                    binding.ivAgeDivision3.load(context, bean.adImages[2].url)
                } else {
                    Logger2.w("配置错误，广告位图片数量异常，size = " + bean.adImages.size)
                }

                binding.ivBtn.load(context, bean.btnImgUrl)
            }
            // This is set outside the coroutine, so the click binds right away to the bean from
            // this callback.
            binding.ivBtn.singleClick(800L) {
                handleClick(bean)
            }
        }

        binding.btToRead.singleClick(800L) {
            AnalyticsTracker.instance.appClick {
                put("\$screen_name", "测评公众号引流页")
                put("\$element_name", "前往阅读")
            }
            // If the fragment is detached, activity is null and the tap only records analytics.
            fm.activity?.finish()
        }

        // Taps on the ad slots record analytics and do nothing else.
        binding.ivAgeDivision1.clickWithDelay {
            AnalyticsTracker.instance.appClick {
                put("\$screen_name", "测评公众号引流页")
                put("\$element_name", "广告位1")
            }
        }
        binding.ivAgeDivision2.clickWithDelay {
            AnalyticsTracker.instance.appClick {
                put("\$screen_name", "测评公众号引流页")
                put("\$element_name", "广告位2")
            }
        }
        binding.ivAgeDivision3.clickWithDelay {
            AnalyticsTracker.instance.appClick {
                put("\$screen_name", "测评公众号引流页")
                put("\$element_name", "广告位3")
            }
        }
    }

    override fun destroy() {

    }

    private fun handleClick(bean: LowAgeBean) {
        AnalyticsTracker.instance.appClick {
            put("\$screen_name", "测评公众号引流页")
            put("\$element_name", "为孩子免费领取")
        }
        // 配置了网页地址时跳转h5页面
        if (!bean.webUrl.isNullOrBlank()) {
            Logger2.d("weburl不为空，跳转h5页面")
            ServiceLocator.instance.get(RouteNavigator::class.java).navigate(bean.webUrl, "", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            return
        }
        // 如果已安装wx，跳转到微信小程序
        val wxHelper = WeChatHelper.getInstance()
        if (wxHelper.isWeChatInstall()) {
            // The adLink goes into the webUrl query parameter after passing through EncodeUtils.urlEncode.
            val path = "${bean.miniProgramPath}?webUrl=${EncodeUtils.urlEncode(bean.adLink)}"
            Logger2.d("miniProgram---path : %s", path)
            wxHelper.openMiniProgram(bean.miniProgramId, path, productKey = AppInfo.productKey)
            return
        }
        // With no QR image URL, the click ends after tracking and shows nothing.
        val weChatImgUrl = bean.weChatImgUrl ?: return
        AnalyticsTracker.instance.appViewScreen {
            put("\$screen_name", "企业微信二维码弹窗")
        }
        ImageAdDialog().apply { imageUrl = weChatImgUrl }.show()
    }
}
