/*
 * Treats the device as a tablet when the masked system screen-size class is large or above, so
 * extra-large passes and normal fails.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.content.res.Configuration
import android.content.res.Resources

object DeviceUtils {
    /**
     * 判断当前设备是电话还是平板
     *
     * @return 平板返回 True，手机返回 False
     */
  fun  isTablet(): Boolean {
        val screenLayout = Resources.getSystem().configuration.screenLayout
        return screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
