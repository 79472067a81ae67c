package com.jaltetro.huiben.anibook.jojo.pic

import androidx.annotation.Keep
import java.io.File
import java.io.Serializable
import java.util.Locale

/**
 * 页面文字
 * @param text String? 显示文本内容
 * @param lrcText String? 显示文本为lrc格式内容
 * @param audio String? 音频地址
 * @param audioName String? 音频名字
 * @param audioLrc String? 音频lrc
 * @param lrc ArrayList<LrcText>? 音频lrc 解析
 */
@Keep
data class PageText(
    val text: String?,
    val lrcText: String?,
    val audio: String?,
    val audioName: String?,
    val audioLrc: String?,
    val lrc: ArrayList<LrcText>?,
):Serializable{
    fun getAudio(bookPath: String): String? {
        // A null or empty audio value yields null, so callers get no path.
        if (audio.isNullOrEmpty()) return null
        val encodeAudio = UrlEncodeUtils.encodeFileName(audio)
        val audioType = encodeAudio.substringAfterLast(".")
        var audioName = encodeAudio.substringBeforeLast(".")
        // Uses the encoded name as-is when that file exists; otherwise falls back to the same base
        // name with a lowercased extension, e.g. "a.MP3" becomes "a.mp3".
        val audioFile = File(bookPath + "/" + encodeAudio)
        return if (audioFile.exists()) {
            audioFile.path
        } else {
            val lowercaseType = audioType.lowercase(Locale.getDefault())
            bookPath + "/" + audioName + "." + lowercaseType
        }

    }
}
