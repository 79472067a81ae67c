package com.jaltetro.huiben.user.read

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.ReadTimeStateHolder
import com.jaltetro.huiben.user.R
import com.jaltetro.huiben.user.databinding.UserActivityRestBinding
import kotlinx.coroutines.launch

/**
 * The rest page that BaseActivity opens (ExtraService.openRest) when the reading time is used up:
 * RestModule counts the rest down (resuming one begun under five minutes ago), the subtitle shows
 * what is left, and at the end the rest flag is cleared, the reading timer starts again and the page
 * closes.
 */
class RestActivity : BaseActivity<UserActivityRestBinding>() {

    private lateinit var module: RestModule

    override fun setLayoutId(): Int = R.layout.user_activity_rest

    // the rest page itself opens no rest page when the reading time is up
    override fun needOpenRestActivity(): Boolean = false

    override fun initData(savedInstanceState: Bundle?) {
        module = ViewModelProvider(this).get(RestModule::class.java)
        AniBookUserStorage.putBoolean("SP_CACHE_KEY_REST_IS_RUNNING", true)
        lifecycleScope.launch {
            module.timerFlow.collect { (running, seconds) ->
                if (!running) return@collect
                binding.tvSubtitle.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
                if (seconds <= 0) {
                    // RestTimerImpl.reset clears the rest flag and start time and starts the reading timer again
                    ReadTimeStateHolder.currentTimer()?.reset()
                    finish()
                }
            }
        }
        module.startRestTimer()
    }
}
