/*
 * Source-retained annotation that limits annotated Int parameters, properties and functions to the
 * three listed codes, enforced only by lint.
 */
package com.jaltetro.biz.upgrade.vo

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@IntDef(
    UpgradeStatusEnum.UPGRADE_NEW_VERSION,
    UpgradeStatusEnum.UPGRADE_NOTHING,
    UpgradeStatusEnum.UPGRADE_FAIL
)
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.FUNCTION
)
annotation class UpgradeStatusEnum {
    companion object {
        const val UPGRADE_NEW_VERSION = 200
        const val UPGRADE_NOTHING = 300
        const val UPGRADE_FAIL = 400
    }
}
