/*
 * Reads device facts from Build constants and the default display. The aspect-ratio and tablet
 * checks are cached in static ints, where -1 means not yet computed, so each is worked out once
 * per process.
 */
package com.jaltetro.huiben.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jaltetro.huiben.ActivityTracker;

public class DeviceUtils2 {
  private static int cachedTablet = -1;
  private static int cachedTallScreen = -1;

  /**
   * 判断应用运行于64位操作系统中
   *
   * @return 64位
   */
  public static boolean is64Bit() {
    return Build.SUPPORTED_64_BIT_ABIS.length > 0;
  }

  /**
   * 检测当前手机是否为宽屏
   *
   * @return 是宽屏则为true
   */
  public static boolean isWideScreen() {
    if (cachedTallScreen != -1) return cachedTallScreen == 0;

    WindowManager wm =
        (WindowManager) ActivityTracker.getContext().getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metrics);
    final int min = Math.min(metrics.heightPixels, metrics.widthPixels);
    final int mul = Math.max(metrics.heightPixels, metrics.widthPixels) * 9;
    final int mul1 = min * 16;
    // Stores 0 when the long side is wider than 16:9 of the short side. For example, 1080x2340
    // gives 2340*9=21060 > 1080*16=17280, so 0 and true, while 1080x1920 gives 17280 <= 17280, so
    // 1 and false.
    cachedTallScreen = mul <= mul1 ? 1 : 0;
    return cachedTallScreen == 0;
  }

  public static boolean isTablet() {
    if (cachedTablet == -1) {
      // Asks the utilcode DeviceUtils check once and stores the answer as 1 or 0.
      cachedTablet = com.blankj.utilcode.util.DeviceUtils.isTablet() ? 1 : 0;
    }
    return cachedTablet == 1;
  }

  /**
   * 获取设备型号
   *
   * @return 设备型号
   */
  public static String getModel() {
    return Build.MODEL;
  }

  /**
   * 获取操作系统版本
   */
  public static String getOsVersion() {
    return Build.VERSION.RELEASE;
  }
}
