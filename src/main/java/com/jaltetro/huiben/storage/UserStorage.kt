/*
 * Exposes per-user preferences as typed properties over two key-value stores: a lazily created
 * UserMmkvStorage and the AniBookUserStorage object. Each getter reads its fixed key with a
 * default on every access, so nothing is cached here, and setters write straight through.
 */
package com.jaltetro.huiben.storage

import com.jaltetro.huiben.kv.AniBookUserStorage

object UserStorage {
    /**
     * Created on first access, so the store is not touched until some preference is read or
     * written.
     */
    private val userStorage: UserMmkvStorage by lazy { UserMmkvStorage() }

    @JvmStatic
    val adShowTimes
        get() = userStorage.getString("key_ad_show_times", "")

    @JvmStatic
    var userAbTag
        get() = userStorage.getString("key_user_ab_tag", "")
        set(value) {
            userStorage.putString("key_user_ab_tag", value)
        }

    @JvmStatic
    val isUserAgreePrivacy: Boolean
        get() = userStorage.getBoolean("key_user_agree_privacy", false)

    /**
     * This property and lastAgeChange go through AniBookUserStorage rather than userStorage, so
     * their keys live in that other store.
     */
    var ageLikes : String
        get() = AniBookUserStorage.getString("KV_AGE_LIKES", "")
        set(value) {
            AniBookUserStorage.putString("KV_AGE_LIKES", value)
        }

    var lastAgeChange : String
        get() = AniBookUserStorage.getString("KEY_LAST_AGE_CHANGE", "")
        set(value) {
            AniBookUserStorage.putString("KEY_LAST_AGE_CHANGE", value)
        }

    var blackList : Set<String>
        get() = userStorage.getStringSet("KV_BLACK_LIST", LinkedHashSet())
        set(value) {
            userStorage.putStringSet("KV_BLACK_LIST", value)
        }

    /**
     * Copies the stored set, adds the id and writes the whole set back; adding an id already
     * present writes an unchanged set.
     */
    fun addToBlackList(resId: String) {
        blackList = blackList.toMutableSet().apply {
            add(resId)
        }
    }

    fun removeFromBlackList(resId: String) {
        blackList = blackList.toMutableSet().apply {
            remove(resId)
        }
    }

    @JvmStatic
    fun setUserAgreePrivacy(agree: Boolean): Boolean {
        return userStorage.putBoolean("key_user_agree_privacy", agree)
    }

    @JvmStatic
    fun setUserAbTag(abTag: String): Boolean {
        return userStorage.putString("key_user_ab_tag", abTag)
    }

    var storyPlayMode: Int
        get() = userStorage.getInt("KV_STORY_PLAY_MODE",2)
        set(value) {
            userStorage.putInt("KV_STORY_PLAY_MODE", value)
        }

}
