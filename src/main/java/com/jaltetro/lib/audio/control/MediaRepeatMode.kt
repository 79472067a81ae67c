/*
 * Source-only annotation that marks int values as repeat modes: off, repeat one item, or repeat
 * all. Because it is source-retained, it serves compile-time checks and is absent at runtime.
 */
package com.jaltetro.lib.audio.control

@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.LOCAL_VARIABLE
)
@Retention(AnnotationRetention.SOURCE)
annotation class MediaRepeatMode() {
    companion object {

        /**
         * 播放流，不循环。在流末尾，完成播放，停止播放
         */
        const val REPEAT_MODE_OFF = 0

        /**
         * 在当前媒体项目结束时重复播放当前媒体项目。
         */
        const val REPEAT_MODE_ONE = 1

        /**
         * 播放整个播放流。在流末尾，播放重新开始。
         */
        const val REPEAT_MODE_ALL = 2

    }
}
