/*
 * List entity whose item type defaults to 1, while PlanBook uses 2.
 */
package com.jaltetro.huiben.plan.data

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class PlanStart(
    override val itemType: Int = 1
) : MultiItemEntity, Serializable
