package cn.ralneza.jaltetro.android.client.feat.account.ui.screen

import android.app.Activity
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.bind.BindOtherPhoneActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.PhoneLoginActivity

object ScreenOrientationUtils {

    fun registerFilterActivity(c: Class<*>) {
        filterList.add(c)
    }

    fun unregisterFilterActivity(c: Class<*>) {
        filterList.remove(c)
    }

    private val filterList = mutableListOf<Class<*>>(
        PhoneLoginActivity::class.java,
        BindOtherPhoneActivity::class.java
    )

    /**
     * Matching is by exact class, so a subclass of a listed activity is not treated as filtered.
     */
    fun inFilterList(activity: Activity): Boolean = filterList.any { activity.javaClass == it }

    fun initOrientation(activity: Activity) {
        if (filterList.firstOrNull { activity.javaClass == it } != null) {
            // A null configured orientation leaves the activity's requested orientation as it is.
            AccountManager.me.accountUiConfig.screenOrientation?.let {
                activity.requestedOrientation = it
            }
        }
    }

    /**
     * Only stores the value; an activity picks it up when initOrientation runs for it.
     */
    fun changeOrientation(@ScreenOrientation screenOrientation: Int) {
        AccountManager.me.accountUiConfig.screenOrientation = screenOrientation
    }
}
