/*
 * Shows a seven-day activity message with a title image, styled text and one button, all set
 * through ARouter-injected arguments. initData injects the fields first, applies cancelAble, fills
 * the views, and makes the button send an analytics click before dismissing. The back key is
 * always consumed, while cancelAble decides whether other cancel gestures work.
 */
package com.jaltetro.huiben.home.ac7Day

import android.content.DialogInterface
import android.os.Bundle
import android.text.Spanned
import android.view.KeyEvent
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeDialogAc7dayMsgBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ImageLoadUtil
import com.jaltetro.huiben.util.ViewClickUtil
import kotlin.jvm.JvmField

@Route(path = "/home/ac7DayMsg")
class Home7DayMsgDialog : BaseDialogFragment<HomeDialogAc7dayMsgBinding>() {

    /**
     * Passed to setImageResource as a drawable resource id, and stays -1 unless a titleImgId
     * argument is present.
     */
    @JvmField
    @Autowired(name = "titleImgId")
    var titleImgId: Int = -1

    @Autowired(name = "content")
    lateinit var content: Spanned

    @Autowired(name = "btnText")
    lateinit var btnText: String

    @Autowired(name = "topicName")
    lateinit var topicName: String

    @JvmField
    @Autowired(name = "cancelAble")
    var cancelAble: Boolean = true

    /**
     * Reported as course_stage; for example, 2 gives "第2天".
     */
    @JvmField
    @Autowired(name = "curIndex")
    var curIndex: Int = 1

    override fun initData(savedInstanceState: Bundle?) {
        // Must come first, because content, btnText and topicName are lateinit and unset until
        // injection.
        ARouter.getInstance().inject(this)
        isCancelable = cancelAble
        binding.apply {
            ImageLoadUtil.loadImageRes(ivBg, context, R.drawable.home_ac_7day_dialog_bg_msg)
            titleImage.setImageResource(titleImgId)
            contentText.setText(content)
            tvEnter.setText(btnText)
            ViewClickUtil.singleClick(tvEnter) {
                AnalyseUtil.appClick {
                    put("\$screen_name", "打卡活动页")
                    put("\$title", "7天阅读打卡")
                    put("course_stage", "第${curIndex}天")
                    put("topic_name", topicName)
                    put("\$element_name", btnText)
                }
                dismiss()
            }
        }
        // 拦截返回键
        dialog?.setOnKeyListener { dialogInterface, keyCode, event -> isBackKey(dialogInterface, keyCode, event) }
    }

    /**
     * Returns true for every back-key event, down and up alike, so back never closes the dialog,
     * while any other key returns false and gets default handling.
     */
    private fun isBackKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return false
    }

    override fun setLayoutId(): Int {
        return R.layout.home_dialog_ac_7day_msg
    }

}
