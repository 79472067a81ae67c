/*
 * Shows the rules of a seven-day reading check-in activity as one styled block of text in a
 * dialog. Setup gets the activity-scoped Home7DayModule, logs a screen view when activity info
 * exists, and wires the close button to log a click and then dismiss. It then loads the background
 * image and builds all the rule text with one SpanUtils builder bound to tvContent. The builder
 * only sets the text on the view when create() runs at the end of the chain.
 */
package com.jaltetro.huiben.home.ac7Day

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SpanUtils
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeDialogAc7dayRulesBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ImageLoadUtil
import com.jaltetro.huiben.util.ViewClickUtil

class Home7DayRulesDialog : BaseDialogFragment<HomeDialogAc7dayRulesBinding>() {

    /**
     * Set in initData. The close action reads it only on click, after initData has already
     * assigned it.
     */
    private lateinit var module: Home7DayModule

    /**
     * SpanUtils applies format calls to the most recently appended segment, so each helper appends
     * first and then styles only that text. The true flag makes sizes sp.
     */
    private fun SpanUtils.appendTitle(title: String): SpanUtils {
        return append(title + "\n").setFontSize(titleSize, true).setBold()
    }

    private fun SpanUtils.appendSubTitle(subTitle: String): SpanUtils {
        return append(subTitle + "\n").setFontSize(subTitleSize, true).setBold()
    }

    // color == -1 keeps the default text color
    private fun SpanUtils.appendContent(content: String, useExtraLine: Boolean = true, color: Int = -1): SpanUtils {
        val valueContent = content + if (useExtraLine) {
            "\n\n"
        } else {
            ""
        }
        return append(valueContent).setFontSize(contentSize, true).apply {
            if (color != -1) {
                setForegroundColor(color)
            }
        }
    }

    /**
     * The helpers read these only when called, so declaring them after the helpers is fine.
     */
    private val titleSize = 17
    private val subTitleSize = 15
    private val contentSize = 13

    override fun setLayoutId() = R.layout.home_dialog_ac_7day_rules

    override fun initData(savedInstanceState: Bundle?) {
        // Scoping the module to the host activity shares one instance with other screens of that
        // activity. requireActivity throws if the dialog is not attached.
        module = ViewModelProvider(requireActivity()).get(Home7DayModule::class.java)
        val acInfo = module.getAcInfo()
        // Without activity info, no screen-view event is sent, but the dialog still builds
        // normally.
        acInfo?.let {
            AnalyseUtil.appViewScreen {
                put("\$screen_name", "打卡活动页")
                put("\$title", "7天阅读打卡")
                put("content_title", "活动规则")
                put("custom_state", acInfo.userAcInfo.userActivityStatus.tag)
            }
        }

        ViewClickUtil.setClickListener(
            binding.ivClose,
            action = {
                module.getAcInfo()?.let { info ->
                    AnalyseUtil.appClick {
                        put("\$screen_name", "打卡活动页")
                        put("\$title", "7天阅读打卡")
                        put("topic_name", "活动规则")
                        put("\$element_name", "返回")
                        put("custom_state", info.userAcInfo.userActivityStatus.tag)
                    }
                }
                dismiss()
            }
        )
        ImageLoadUtil.loadImage(
            binding.ivBg,
            context,
            R.drawable.base_ms_dialog_bg
        )
        val tvContent = binding.tvContent

        // Each let returns the same builder, so the next let keeps appending to one growing text.
        SpanUtils.with(tvContent).let {
            it.appendTitle("活动介绍")
                .appendContent(
                    content = "1. 该活动是一个阅读习惯养成活动，目前仅开放给非VIP用户体验，每个ID限参与一次\n" +
                            "2. 正式参与活动前，用户需先登录账号\n" +
                            "3. 活动周期为7个自然日，打卡时间从用户完成第1天阅读任务时开始正式计算\n" +
                            "4. 7天对应7个阅读任务，每个阅读任务完成后都可领取相应奖励。连续打卡7天可获得星星文具大礼包一套\n" +
                            "5. 每天仅开放一个阅读任务，任务开放时间为每日00:00:00\n" +
                            "6. 用户完成了当天规定的阅读任务即视为打卡成功，打卡成功后即可获得当日奖励\n" +
                            "7. 若用户在计时期间的某天没有打卡成功，则视为该天漏卡。漏卡的用户依然可以继续往后进行打卡任务，并领取对应的当日奖励，但不可领取连续打卡的终极奖励\n" +
                            "8. 用户可使用补卡机会将漏卡的任务补上。成功补卡与成功打卡的意义一致，均在连续打卡的有效判定范围内\n" +
                            "9. 所有奖励请在活动结束之前领取，否则奖励将失效。活动结束时间为2022年12月31日 23:59:59。"
                )
        }.let {
            it.appendTitle("常见问题")
                .appendSubTitle("活动如何计时？")
                .appendContent(
                    content = "自用户完成第一天任务后开始正式计时，时间周期为7个自然日。"
                )
        }.let {
            it.appendTitle("活动何时结束？")
                .appendContent(
                    content = "从活动正式开启当日算起，第7个自然日完成打卡任务，第9个自然日（不含第9天）结束打卡任务，请及时补卡和领取奖励，奖励领取完毕后，将关闭活动入口。\n" +
                            "本次活动将于2022年12月31日 23:59:59结束，所有奖励请在活动结束之前领取，否则奖励将失效。"
                )
        }.let {
            // This section appends directly instead of using appendContent, so every segment needs
            // its own setFontSize. setBold then applies only to the quoted middle phrase.
            it.appendTitle("如何打卡？")
                .append("用户完成当日任务的")
                .setFontSize(contentSize, true)
                .append(" 读一读-想一想 ")
                .setFontSize(contentSize, true)
                .setBold()
                .append("两个环节以后，即算打卡成功。\n\n")
        }.let {
            it.appendTitle("错过打卡怎么办？")
                .appendContent(
                    content = "可以补卡。在活动期间内，每个用户最多可获得3次补卡机会，使用补卡机会可弥补前一天遗漏的卡，逾时不补。成功补卡与成功打卡的意义一致，用户可领取对应的当日奖励，均在连续打卡的有效判定范围内。"
                )
        }.let {
            it.appendTitle("无法补卡？")
                .appendContent(
                    content = "用户需要在任务结束后的24小时内完成补卡，即只能补前一天的卡，超时则无法补卡。"
                )
        }.let {
            // Both content blocks pass useExtraLine false, so the intro and the colored per-day
            // list join using only their own trailing newlines. The final create() is what applies
            // the whole accumulated text to tvContent. Without it, nothing appears.
            it.appendTitle("活动奖励")
                .appendContent(
                    "奖励分为当日奖励和连续打卡奖励。\n" +
                            "当日奖励将在用户完成当日任务后，自动发放到账户中。\n",
                    useExtraLine = false
                )
                .appendContent(
                    "第1天奖励为次券x2，获取后可使用次券阅读任意2本付费绘本\n" +
                            "第2天奖励为卡牌，获取后可在首页-卡牌中查看；\n" +
                            "第3天奖励为单日VIP，获取后可将VIP时长延长1天；\n" +
                            "第4天奖励为补卡机会x1，获取后可前往补卡；\n" +
                            "第5天奖励为故事豆x15，获取后可在家长中心-故事豆中查看\n" +
                            "第6天奖励为故事豆x30，获取后可在家长中心-故事豆中查看\n" +
                            "第7天奖励为7日VIP，获取后可将VIP时长延长7天。\n"
                    ,
                    useExtraLine = false,
                    color = resources.getColor(R.color.base_E8A454)
                )
                .append("连续打卡奖励为")
                .setFontSize(contentSize, true)
                .append("星星文具大礼包")
                .setFontSize(contentSize, true)
                .setBold()
                .append("一套。此奖励为实物奖励，将在任务完成后10个工作日内统一发出。如有问题，可联系客服。\n\n")
                .append("*法律范围内活动最终解释权归星星童书所有")
                .setBold()
                .setForegroundColor(resources.getColor(R.color.base_FF7700))
                .create()
        }
    }
}
