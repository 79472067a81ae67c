/*
 * Supplies a hashed device network identifier: the first non-loopback IPv4 address is passed
 * through SHA256.encrypt2ToSHA256, cached in memory and saved under the key sha256 via
 * UserInfoProviderProtocol. getIpAddress checks memory, then storage, and only then scans the
 * interfaces, so once a value is saved the interfaces are not read again.
 */
package cn.ralneza.jaltetro.android.client.feat.account.util

import android.text.TextUtils

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol

import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

object NetUtils {

    private const val SHA256_IP = "sha256"
    private var ipAddress : String = ""

    private fun getCurrentIpAddress(): String {
        val hostAddress = ""

        try {
            val enumeration = NetworkInterface.getNetworkInterfaces()
            while (enumeration.hasMoreElements()) {
                val enumIpAddr = enumeration.nextElement().inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val address = enumIpAddr.nextElement()
                    // Interfaces and their addresses are walked in enumeration order. The first
                    // IPv4 address that is not loopback wins, and IPv6 addresses are skipped.
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        return address.hostAddress ?: hostAddress
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        return ""
    }

    fun getIpAddress(): String {
        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = UserInfoProviderProtocol.getString(SHA256_IP, "") ?: ""
        }
        if (TextUtils.isEmpty(ipAddress)) {
            // When no address is found, the empty string is still hashed and saved.
            val addr = getCurrentIpAddress()
            ipAddress = SHA256.encrypt2ToSHA256(addr) ?: ""
            UserInfoProviderProtocol.saveString(SHA256_IP, ipAddress)
        }
        return ipAddress
    }
}
