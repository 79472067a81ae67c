/*
 * Keeps one AB tag of the form ABTag_<digit> in InfoManager.kv. getABTag reuses the stored tag, or
 * creates and saves a random one. setABTag overwrites the tag only with a value that matches the
 * pattern.
 */
package com.jaltetro.lib.info

import java.util.Random

import logging.Logger2

import kotlin.text.Regex

object InfoAbTagUtil {

    private val pattern = Regex("ABTag_[\\d]")

    fun getABTag(): String {
        var tag = InfoManager.kv.getString(KEY_USER_AB_TAG, null)
        if (tag.isNullOrEmpty()) {
            // nextInt(10) yields 0 to 9, so a draw of 4 gives ABTag_4.
            tag = "ABTag_${0 + Random().nextInt(10)}"
        }
        InfoManager.kv.putString(KEY_USER_AB_TAG, tag)
        return tag
    }

    fun setABTag(abTag: String) {
        if (abTag.isEmpty()) {
            Logger2.warn("abTag为空")
            return
        }
        if (!pattern.matches(abTag)) {
            Logger2.warn("非法的ABTatg: $abTag")
            return
        }

        InfoManager.kv.putString(KEY_USER_AB_TAG, abTag)
    }

    private const val KEY_USER_AB_TAG = "info_key_user_ab_tag"

}
