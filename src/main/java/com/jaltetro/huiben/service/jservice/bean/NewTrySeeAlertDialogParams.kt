/*
 * Holds the scene, an optional book and optional dismiss and has-VIP callbacks for the new trial
 * alert; only scene is required.
 */
package com.jaltetro.huiben.service.jservice.bean

import com.jaltetro.huiben.bean.AniBookBean

import java.io.Serializable

data class NewTrySeeAlertDialogParams(
    val scene: NewTrySeeAlertScene,
    val bookBean: AniBookBean? = null,
    val onDismiss: (() -> Unit)? = null,
    val onHasVip: (() -> Unit)? = null,
) : Serializable
