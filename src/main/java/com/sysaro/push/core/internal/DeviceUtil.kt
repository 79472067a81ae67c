/*
 * Classifies a device as PAD or PHONE from its screen size in dp, returning PHONE whenever the
 * context or its configuration is missing.
 */
package com.sysaro.push.core.internal

import android.content.Context

object DeviceUtil {
    private const val PHONE = "PHONE"
    private const val PAD = "PAD"
    private const val SCREEN_WIDTH_DP = 550
    private const val SCREEN_Height_DP = 460

    fun isDisplayLandscapeMode(context: Context?): String {
        if (context == null) return PHONE
        val screenWidth = context.resources?.configuration?.screenWidthDp ?: return PHONE
        val screenHeight = context.resources?.configuration?.screenHeightDp ?: return PHONE
        // Compare the longer and shorter sides so the result does not depend on orientation
        val deviceWidth = screenHeight.coerceAtLeast(screenWidth)
        val deviceHeight = screenHeight.coerceAtMost(screenWidth)

        // Both sides must reach their limits: an 800x480 dp screen passes (800 ≥ 550, 480 ≥ 460)
        // and gives PAD, while 640x360 fails the shorter side and gives PHONE.
        return if (deviceWidth >= SCREEN_WIDTH_DP && deviceHeight >= SCREEN_Height_DP) {
            PAD
        } else {
            PHONE
        }
    }
}
