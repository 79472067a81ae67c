/*
 * Small helpers: a random lowercase string drawn from SecureRandom, and a check that a package is
 * installed and enabled on the device.
 */
package cn.ralneza.jaltetro.android.client.feat.account.util

import android.content.pm.PackageManager

import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

import java.security.SecureRandom

object Utils {

    private fun handleException(ex: Exception) {
        ex.printStackTrace()
    }

    fun getRandomString(size: Int): String {
        val random = SecureRandom()
        val sb = StringBuilder()
        val str = "abcdefghijklmnopqrstuvwxyz"
        // Each of the size characters is drawn uniformly from the 26 letters; a size of zero or
        // below gives an empty string.
        for (i in 0 until size) {
            sb.append(str[random.nextInt(str.length)])
        }
        return sb.toString()
    }

    fun isAppInstalled(pkgName: String): Boolean {
        if (pkgName.isNullOrEmpty() || pkgName.isBlank()) {
            return false
        }
        val packageManager = AccountCoreManager.me.app.packageManager
        try {
             // The result is the enabled flag, so an installed but disabled package also gives
             // false. An unknown package is caught below and gives false.
             return packageManager.getApplicationInfo(pkgName, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            handleException(e)
            return false
        }
    }

}
