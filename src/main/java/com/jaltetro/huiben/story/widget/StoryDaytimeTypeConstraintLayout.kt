/*
 * A ConstraintLayout item that sends an app-stay analytics event through AnalyseUtil when the
 * recycler calls recyclerAnalyse. The event carries a screen name, a topic name and a material ID
 * array.
 */
package com.jaltetro.huiben.story.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.StringUtils
import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.story.adapter.RecyclerAnalysable
import com.jaltetro.huiben.util.AnalyseUtil
import logging.Logger2
import org.json.JSONArray

class StoryDaytimeTypeConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), RecyclerAnalysable {
    override fun recyclerAnalyse() {
        Logger2.e("")
        AnalyseUtil.appStay({
            // The screen name is read from the StoryStrings.screenName resource with
            // StringUtils.getString.
            this["\$screen_name"] = StringUtils.getString(StoryStrings.screenName)
            this["topic_name"] = ""
        }, {
            // material_ids is sent as a JSON array with two entries, not as a plain string.
            val array = JSONArray()
            array.put("")
            array.put("")
            this["material_ids"] = array
        })
    }
}
