/*
 * Four merge states: two outcomes, SUCCESS and FAILED, plus MERGING and PREPARE.
 */
package com.jaltetro.biz.config_center.upgrade

enum class MergeStatusEnum {
    SUCCESS, //合并成功
    FAILED, //合并失败
    MERGING,
    PREPARE
}
