/*
 * File helpers for checksums and MIME type. The CRC64 is fed each byte of a read-only memory map
 * of the whole file and returned through long2UnsignedLongString. MD5 digests come from
 * EncryptUtils as Base64 or lowercase hex, and the MIME type is looked up from the file extension.
 */
package cn.ralneza.android.core.base.util.ktx

import android.webkit.MimeTypeMap

import com.jaltetro.lib.filecheck.cksum.CRC64
import cn.ralneza.android.core.base.util.long2UnsignedLongString

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.Locale

@Throws(IOException::class)
fun File.getCrc64UnsignedString(): String {
    val crc = CRC64()
    FileInputStream(this).use { stream ->
        val channel = stream.channel
        val len = channel.size()
        // One mapping covers the file from offset 0 to its size, and bytes are fed to the CRC in
        // file order.
        val mappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, len)
        for (i in 0 until len)
            crc.update(mappedByteBuffer[i.toInt()])
    }

    return crc.value.long2UnsignedLongString()
}

fun File.getMd5Base64String(): String {
    return EncodeUtils.base64Encode2String(EncryptUtils.encryptMD5File(this))
}

fun File.getMd5HexString(): String {
    return EncryptUtils.encryptMD5File2String(this).lowercase(Locale.getDefault())
}

fun File.getMimeType(): String? {
    val extension: String? = FileUtils.getFileExtension(this)
    // A file with no extension gives null without asking MimeTypeMap.
    if (extension.isNullOrEmpty()) {
        return null
    }
    // The extension is lowercased, so "PNG" and "png" look up the same type.
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
}
