/*
 * Holds two upgrade helpers: one checks a downloaded file against an expected MD5, the other
 * orders two dotted version strings numerically.
 */
package cn.ralneza.jaltetro.android.common.upgrade.utils

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.FileUtils
import java.util.Locale

/**
 * 比较 md5值
 * 如果，生成的newFile的Md5跟 md5相等，那么返回true，否则false<br></br>
 * 同时也会与文件 md5 的 Base64 形式进行比较
 *
 * @param newFile      新文件的路径
 * @param md5          md5 值
 * @return true 如果和md5相等的话，否则false
 */
internal fun checkFileMd5(
    newFile: String,
    md5: String,
): Boolean {
    // A missing file returns false without being hashed.
    if (FileUtils.isFileExists(newFile)) {
        if (FileUtils.getFileMD5ToString(newFile) == md5.uppercase(Locale.ROOT)) {
            return true
        } else if (EncodeUtils.base64Encode2String(FileUtils.getFileMD5(newFile)).uppercase(Locale.ROOT) ==
            md5.uppercase(
                Locale.ROOT,
            )
        ) {
            return true
        }
    }
    return false
}

/**
 * Returns 1 if nowVersion is higher, -1 if newVersion is higher and 0 if they are equal. For
 * example, "1.2" against "1.2.1" pads to [1,2,0] and [1,2,1] and returns -1 at the third part, and
 * "1.10" against "1.9" returns 1 because parts compare as numbers.
 */
fun compare(
    nowVersion: String,
    newVersion: String,
): Int {
    val nowVersionArr = nowVersion.split("\\.".toRegex()).toTypedArray()
    val newVersionArr = newVersion.split("\\.".toRegex()).toTypedArray()
    val cycleCount = nowVersionArr.size.coerceAtLeast(newVersionArr.size)
    // Any part a version lacks stays 0, so "1.0" and "1" compare equal.
    val nowParts = IntArray(cycleCount)
    val newParts = IntArray(cycleCount)
    for (i in 0..<cycleCount) {
        if (i < nowVersionArr.size) {
            // A part that is not an integer makes Integer.valueOf throw NumberFormatException.
            nowParts[i] = Integer.valueOf(nowVersionArr[i])
        }
        if (i < newVersionArr.size) {
            newParts[i] = Integer.valueOf(newVersionArr[i])
        }
        if (nowParts[i] > newParts[i]) {
            return 1
        } else if (nowParts[i] < newParts[i]) {
            return -1
        }
    }
    return 0
}
