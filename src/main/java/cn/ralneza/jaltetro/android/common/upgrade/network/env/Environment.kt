/*
 * Defines the five upgrade server environment names, plus a runtime-retained annotation that
 * restricts String values to those constants.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.env

import androidx.annotation.StringDef

@StringDef(Environment.RELEASE, Environment.UAT, Environment.FAT, Environment.TEACHER, Environment.DEV)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class Environment {
    companion object {

        const val RELEASE: String = "RELEASE"
        const val UAT: String = "UAT"
        const val FAT: String = "FAT"
        const val TEACHER: String = "TEACHER"
        const val DEV: String = "DEV"

    }

}
