/*
 * Answers layout questions about the running device: whether the app is shown in landscape, its
 * usable width and height, whether it runs in a narrowed window, and which brand or model it is.
 * Orientation checks try the owning Activity's requested orientation first, found by unwrapping
 * ContextWrapper layers. When that is missing or not decisive, they compare the app's measured
 * width and height. Model checks compare Build.MANUFACTURER, Build.BRAND or Build.MODEL without
 * regard to case. A landscape gray flag from UtilsStorage decides whether landscape dimension
 * resources are used.
 */
package cn.ralneza.android.core.base.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import androidx.core.hardware.display.DisplayManagerCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import kotlin.math.max
import kotlin.math.min

object DevicesUtil {

    //竖屏方向
    private val portraitConfigs = mutableListOf(
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
        ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
    )

    //横屏方向
    private val landscapeConfigs = mutableListOf(
        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
        ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
    )

    /**
     * Follows baseContext links until an Activity is found; a null context, or a chain with no
     * Activity, yields null.
     */
    private fun getContextActivity(context: Context?): Activity? {
        return if (context is Activity) {
            context
        } else if (context is ContextWrapper) {
            getContextActivity(context.baseContext)
        } else {
            null
        }
    }

    /**
     * 获取app有效高，支持兼容模式
     * 单位：像素
     */
    fun getAppHeightCompat(context: Context?): Int {
        val app = getContextActivity(context)
        // decorView size is 0 before the first layout or without an Activity. In that case the
        // value comes from ScreenUtils.getAppScreenHeight().
        val appHeight = app?.window?.decorView?.height ?: 0
        return if (appHeight <= 0) {
            ScreenUtils.getAppScreenHeight()
        } else {
            appHeight
        }
    }

    /**
     * 获取app有效宽，支持兼容模式
     * 单位：像素
     */
    fun getAppWidthCompat(context: Context?): Int {
        val app = getContextActivity(context)
        // Same fallback rule as the height, using ScreenUtils.getAppScreenWidth().
        val appWidth = app?.window?.decorView?.width ?: 0
        return if (appWidth <= 0) {
            ScreenUtils.getAppScreenWidth()
        } else {
            appWidth
        }
    }

    /**
     * 判断是不是横屏：
     * 先通过activity的requestOrientation字段判断，
     * 这个字段可以区分四向，需要能区分四向的地方可以参考这个判断
     * 前面都不符合时使用view的大小来判断
     */
    fun isLandscape(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val activity = getContextActivity(context)
        //取不到activity时按布局宽高判断
        if (activity == null) {
            return isLandscapeWithLayout(context)
        }
        val requestOrientation = activity.requestedOrientation
        //优先根据requestOrientation判断
        return when {
            portraitConfigs.contains(requestOrientation) -> {
                false
            }
            landscapeConfigs.contains(requestOrientation) -> {
                true
            }
            else -> {
                // Values in neither list, such as unspecified or full sensor, are decided by the
                // measured size.
                isLandscapeWithLayout(context)
            }
        }
    }

    /**
     * 根据宽高判断横竖
     */
    private fun isLandscapeWithLayout(context: Context?): Boolean {
        val width = getAppWidthCompat(context)
        val height = getAppHeightCompat(context)
        // A square window counts as portrait, since equal sides are not greater.
        return width > height
    }

    /**
     * 根据config判断横竖，取不到config时根据宽高判断
     */
    fun isLandscapeWithConfiguration(context: Context?): Boolean {
        val screenWidthDp = context?.resources?.configuration?.screenWidthDp
        val screenHeightDp = context?.resources?.configuration?.screenHeightDp
        return if (screenWidthDp != null && screenHeightDp != null) {
            // Equal dp sides count as portrait; a null context falls to the layout check, which
            // then uses the ScreenUtils sizes.
            screenWidthDp > screenHeightDp
        } else {
            isLandscapeWithLayout(context)
        }
    }

    /**
     * 蓝莓X-01设备标识
     */
    fun isBlueBerryDevices(): Boolean = Build.MODEL.equals("X-01", ignoreCase = true)

    /**
     * 横屏灰度是否开启
     */
    fun isPadLandWithGray(context: Context?): Boolean {
        // The context is not read; the result depends only on the stored landGray value being 1.
        return UtilsStorage.me.landGray == 1
    }

    fun Context?.getLandDp(landId: Int, defaultId: Int): Float {
        // A null receiver returns 0f without touching resources.
        if (this == null) {
            return 0f
        }
        return try {
            // The landscape dimension is used only when the gray flag is 1 and ScreenUtils.isLandscape() holds. Any
            // failure, such as a missing landId, retries with defaultId, which can itself throw.
            if (isDisplayLandscapeAndDevicesLandscape(this)) {
                this.resources.getDimension(landId)
            } else {
                this.resources.getDimension(defaultId)
            }
        } catch (t: Throwable) {
            this.resources.getDimension(defaultId)
        }
    }

    /**
     * 显示模式是横屏的真实平板设备
     */
    fun isDisplayLandscapeAndDevicesLandscape(context: Context?): Boolean {
        // Needs both the gray flag and a landscape screen as reported by ScreenUtils; the context
        // is passed on but not otherwise used.
        return  isPadLandWithGray(context) && ScreenUtils.isLandscape()
    }

    /**
     * 把感应横屏和反向横屏换成固定横屏
     */
    fun getOrientationFixed(requestedOrientation: Int): Int {
        // Maps sensor landscape and reverse landscape to plain landscape; every other value,
        // portrait variants included, passes through unchanged.
        return if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            ) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                requestedOrientation
            }
    }

    /**
     * 横屏模式
     *
     */
    fun isDisplayLandscapeMode(context: Context?): Boolean {
        if (context == null) return false
        val metrics = context.resources?.displayMetrics ?: return false
        // Pixels are divided by density to get dp, and max/min make the result the same in either
        // rotation. For example, 1200x1920 px at density 1.5 is 800x1280 dp and passes both 550
        // and 480. By contrast, 1080x2340 at 2.75 is about 393x851 dp and fails the 480 minimum.
        val widthDp =metrics.widthPixels / metrics.density
        val heightDp = metrics.heightPixels / metrics.density
        val maxDp =max(heightDp,widthDp)
        val minDp =min(heightDp,widthDp)
        return if (maxDp >= SCREEN_WIDTH_DP && minDp>= SCREEN_Height_DP) {
            true
        } else {
            false
        }
    }

    private const val SCREEN_WIDTH_DP = 550
    private const val SCREEN_Height_DP = 480

    fun isXiaomi(): Boolean = isDevices("xiaomi") || isDevices("redmi")

    fun isDesktopStudyDevices(): Boolean {
        // True when any of these holds: a seewo match (subject to IsSeewoGrayDisable()), a
        // nextclass.ai brand or manufacturer, model TC01-E, or the alps kimi M7.
        val isSeewoEE = isSeewoDevices() || isDevices("nextclass.ai")
        val isTc01e = Build.MODEL.equals("TC01-E", true)
        val isKimiM7 = isAlpsKimiM7Devices()
        return (isSeewoEE || isTc01e || isKimiM7)
    }

    fun isRetractableCameraDevices(): Boolean = isBBKS6Devices()

    /**
     * Requires a seewo brand or manufacturer and IsSeewoGrayDisable() returning false.
     */
    fun isSeewoDevices(): Boolean = isDevices("seewo") && !IsSeewoGrayDisable()

    fun isUseTextureViewDevices(): Boolean = isSeewoDevices() || isDevices("nextclass.ai")

    fun isBBKDevices(): Boolean = Build.MANUFACTURER.equals("EEBBK", true)

    fun isBBKK5Devices(): Boolean =
        Build.MANUFACTURER.equals("EEBBK", true) && Build.MODEL.equals("K5", true)

    /**
     * A match on either BRAND or MANUFACTURER, ignoring case, is enough.
     */
    fun isDevices(name: String) =
        Build.BRAND.equals(name, true) || Build.MANUFACTURER.equals(
            name,
            true
        )

    fun isBBKS6Devices(): Boolean =
        Build.MANUFACTURER.equals("EEBBK", true) && Build.MODEL.equals("S6", true)

    /**
     * G25设备标识
     */

    fun isG25Devices(): Boolean = Build.MODEL.equals("G25", true)

    /**
     * 联想TB-J606F设备标识
     */

    fun isLenovoNewDevices() = Build.MODEL.equals("Lenovo TB-J606F", true)

    fun isOrientationSpecialDevices(): Boolean = isBBKK5Devices()

    fun isTakePhotoSpecialDevices(): Boolean = Build.MODEL.equals("WGR-W09", true)

    fun isIdentifySpecialDevices(): Boolean = isLenovoNewDevices()

    fun isAlpsKimiM7Devices() =
        Build.MANUFACTURER.equals("alps", true) && Build.MODEL.equals("kimi M7", true)

    fun isNextClassAiDevices() = isDevices("nextclass.ai")

    fun isLandscape(config: Int?): Boolean {
        return when {
            config != null -> {
                // Only the four landscape request values give true; null and every other value
                // give false.
                landscapeConfigs.contains(config)
            }
            else -> false
        }
    }

    /**
     * 兼容小窗口
     */
    fun isCompatPortrait(activity: Activity?, width: Int = 0): Boolean {
        // The check runs only when ScreenUtils.isPortrait() holds. Picture-in-picture never counts as compat
        // portrait.
        if (ScreenUtils.isPortrait() && activity != null) {
            // isInPictureInPictureMode exists from API 24, so older releases skip the
            // picture-in-picture check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (activity.isInPictureInPictureMode) {
                    return false
                }
            }
            val mDisplayManagerCompat = DisplayManagerCompat.getInstance(activity)
            val displays = mDisplayManagerCompat.displays
            // An empty display list, or a null first entry, ends with false.
            if (displays.isNotEmpty() && displays[0] != null) {
                val mDefaultDisplay = displays[0]
                val rect = Rect()
                mDefaultDisplay.getRectSize(rect)
                // A positive width argument replaces the default display's rect width.
                val widthAPP = if (width > 0) width else rect.width()
                val deviceMSize = mDefaultDisplay.mode.physicalWidth
                LogUtils.d("当前应用宽度：${widthAPP},当前屏幕宽度:$deviceMSize")
                // The window counts as narrow when the app width is under three quarters of the
                // mode's physical width. With physicalWidth 1600 the limit is 1200, so a width of
                // 1100 returns true.
                if (widthAPP < deviceMSize * WIDTH_FACTOR) {
                    return true
                }
            }
        }
        return false
    }

    private const val WIDTH_FACTOR = 0.75
    fun isVivo(): Boolean {

         // Any of three signals is enough: manufacturer or brand equal to vivo ignoring case, or a
         // non-empty ro.vivo.os.version system property.
         return Build.MANUFACTURER.equals("VIVO", true) || Build.BRAND.equals("VIVO", true) || !TextUtils.isEmpty(sysProperty("ro.vivo.os.version", ""))
    }

    private fun sysProperty(key: String, defaultValue: String): String {
        return try {
            // SystemProperties.get(key, default) is called statically through reflection. Any
            // failure, including a missing class or method, returns an empty string rather than
            // the given default.
            val spClz: Class<*> = Class.forName("android.os.SystemProperties")
            spClz.getMethod("get", String::class.java, String::class.java).invoke(spClz, key, defaultValue) as String
        } catch (e: Throwable) {
            ""
        }
    }



}
