/*
 * Serializable holder for one flag saying whether that stage is finished.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class ChristmasFigStageBean(
    val finishedChristmasFigStage: Boolean
):Serializable
