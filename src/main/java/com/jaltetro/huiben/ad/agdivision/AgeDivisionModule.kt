/*
 * Loads the age-division configuration and holds the state that the age-division screens share,
 * since fragments get the same instance through the activity's ViewModelProvider. The JSON asset
 * is parsed off the main thread into divisionBean, while the fragments write the user's latest
 * answers into choice and flag a book pick through bookSelected. A start timestamp supports
 * elapsed-time readings, and a helper sets up an ExoPlayer so the video plays once from a given
 * point. Two fixed threshold lists are exposed through the companion object.
 */
package com.jaltetro.huiben.ad.agdivision

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.AgeDivisionBean
import com.jaltetro.huiben.bean.CheckedChoiceVo
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AgeDivisionModule : BaseModule() {

    //基础配置+选择数据
    var divisionBean: AgeDivisionBean? = null
    /**
     * Starts as the pair (-1, -1) before anything else is emitted.
     */
    val selectionFlow = MutableStateFlow(Pair<Int, Int>(-1, -1))

    /**
     * BookTypeFragment sets this to whether choice.book is non-null after each tap.
     */
    val bookSelected = MutableLiveData<Boolean>()
    //最新选择数据
    val choice = CheckedChoiceVo()

    //计时
    private var startTime = 0L

    /**
     * Reads the whole asset into a buffer sized by available(), decodes it as UTF-8 and parses it
     * with Gson on the IO dispatcher, so divisionBean stays null until that coroutine finishes.
     */
    fun loadDivisionData(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val inputStream = context.assets.open("ag_division_content.json")
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            var content = String(buffer, Charset.forName("UTF-8"))
            divisionBean = GsonUtils.fromJson(content, AgeDivisionBean::class.java)
            inputStream.close();
        }
    }

    /**
     * Integer division truncates to whole seconds: a start of 1000 ms and a current time of 4500
     * ms give "3". Call resetStartTime first, otherwise the duration is measured from 0. By
     * default the timer restarts after each reading, so consecutive calls give lap times.
     */
    fun elapsedSeconds(resetStartTime: Boolean = true): String {
        var duration = (System.currentTimeMillis() - startTime) / 1000
        if (resetStartTime) {
            resetStartTime()
        }
        return duration.toString()
    }

    fun resetStartTime() {
        startTime = System.currentTimeMillis()
    }

    fun configurePlayer(player: SimpleExoPlayer, defaultPlayIndex: Long) {
        // REPEAT_MODE_OFF, so the video can end and the finish page opens
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        // seekTo with a single Long treats the value as a position in milliseconds in the current
        // item.
        player.seekTo(defaultPlayIndex);
        player.setPlayWhenReady(true);
    }

    fun onFlagChanged(value: Boolean) {
    }

    companion object {
        private val intThresholds: ArrayList<Int> = arrayListOf(374, 488, 699, 886, 1076)
        private val longThresholds: ArrayList<Long> = arrayListOf(11231, 15050, 21000, 26600, 32300)

        /**
         * Returns the shared list itself, so a caller that changes it changes the values every
         * other caller sees.
         */
        fun getLongThresholds(): ArrayList<Long> {
            return longThresholds;
        }

        fun getIntThresholds(): ArrayList<Int> {
            return intThresholds;
        }
    }

}
