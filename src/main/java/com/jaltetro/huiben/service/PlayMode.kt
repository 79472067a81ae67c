/*
 * Marks Int play modes, where 1 is single-loop and 2 is sequential, at source level only, and
 * toggles or names them.
 */
package com.jaltetro.huiben.service

// 1：单曲循环，2：顺序播放
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class PlayMode {
    companion object {
        /**
         * Any other value maps to 2, for example 0 gives 2.
         */
        fun nextPlayMode(@PlayMode playMode: Int) =
            when (playMode) {
                1 -> 2
                2 -> 1
                else -> 2
            }

        fun Int.playModeName() =
            when (this) {
                1 -> "单曲循环"
                2 -> "顺序播放"
                else -> "未知"
            }
    }
}
