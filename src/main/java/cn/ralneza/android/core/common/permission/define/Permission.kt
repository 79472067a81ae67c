/*
 * A closed set of the four permission groups, each with a string value that is used in register's
 * duplicate check and that parse turns back into the group.
 */
package cn.ralneza.android.core.common.permission.define

sealed class Permission(val value: String) {
    object Camera : Permission(CAMERA)
    object Album : Permission(ALBUM)
    object Microphone : Permission(MICROPHONE)
    object Calendar : Permission(CALENDAR)

    companion object {
        private const val CAMERA = "Camera"
        /**
         * Album's value is "Storage", so parse expects "Storage", not "Album".
         */
        private const val ALBUM = "Storage"
        private const val MICROPHONE = "Microphone"
        private const val CALENDAR = "Calendar"


        /**
         * Returns a new list on each call, in the order that authorized reports.
         */
        fun all(): ArrayList<Permission> {
            return arrayListOf(Camera, Album, Microphone, Calendar)
        }

        /**
         * A null or unknown string gives null.
         */
        fun parse(value: String?): Permission? {
            return when (value) {
                CAMERA -> Camera
                ALBUM -> Album
                MICROPHONE -> Microphone
                CALENDAR -> Calendar
                else -> null
            }
        }
    }

}
