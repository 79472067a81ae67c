/*
 * Returns true only when the stored disable flag is set, a threshold version is stored, and the
 * version at the end of Build.DISPLAY is at least that threshold.
 */
package cn.ralneza.android.core.base.util

import android.os.Build

object IsSeewoGrayDisable {

    /**
     * Compares dotted numbers part by part and pads the shorter one with zeros, so 1.2 equals
     * 1.2.0 and 1.10 is above 1.9; a non-numeric part throws.
     */
    private fun compareVersions(version1: String, version2: String): Int {
        val v1 = version1.split(".").map { it.toInt() }
        val v2 = version2.split(".").map { it.toInt() }

        val maxLength = maxOf(v1.size, v2.size)
        for (i in 0 until maxLength) {
            val num1 = if (i < v1.size) v1[i] else 0
            val num2 = if (i < v2.size) v2[i] else 0

            if (num1 > num2) return 1
            if (num1 < num2) return -1
        }
        return 0
    }

    private fun extractVersionAfterV(input: String): String? {
        // Needs _V followed by dotted digits at the very end, so X_V2.1.3 gives 2.1.3.
        val regex = Regex("_V(\\d+(\\.\\d+)*)$")
        return regex.find(input)?.groupValues?.get(1)
    }


    operator fun invoke(): Boolean {
        val disable = UtilsStorage.me.seewoGrayDisable
        if (!disable) {
            return false
        }
        val version = UtilsStorage.me.seewoGrayVersion
        if (version.isEmpty()) {
            return false
        }
        val display = Build.DISPLAY
        val buildVersion = extractVersionAfterV(display)
        if (buildVersion.isNullOrEmpty()) {
            return false
        }
        val isDisable = compareVersions(buildVersion, version) >= 0
        return isDisable
    }
}
