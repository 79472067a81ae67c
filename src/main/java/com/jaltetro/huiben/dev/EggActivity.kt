/*
 * Developer screen that shows an image and hosts the environment preferences and the function
 * preferences in two separate frame containers.
 */
package com.jaltetro.huiben.dev

import android.os.Bundle
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.dev.databinding.DevActivityEggBinding
import com.jaltetro.huiben.util.loadResourceImage

class EggActivity : BaseActivity<DevActivityEggBinding>() {

    override fun setLayoutId(): Int {
        return R.layout.dev_activity_egg
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.eggImage.loadResourceImage(this, R.drawable.dev_view_res)
        // Each container gets its own transaction. commitAllowingStateLoss avoids an exception if
        // state is already saved, but the change may then be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.egg_frame_start, EnvFragment())
            .commitAllowingStateLoss()
        supportFragmentManager.beginTransaction()
            .replace(R.id.egg_frame_end, FunctionFragment())
            .commitAllowingStateLoss()
    }

}
