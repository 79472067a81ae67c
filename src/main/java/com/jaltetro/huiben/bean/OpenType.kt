/*
 * Declares five enum constants; ordinals follow declaration order, so OPEN_NOT_ENVIRONMENT is 0
 * and RE_OPEN_LAUNCH is 4.
 */
package com.jaltetro.huiben.bean

enum class OpenType{
    OPEN_NOT_ENVIRONMENT, OLD_OPEN,
    OPEN_BY_RES_ID,
    RE_OPEN_NOT_LAUNCH, RE_OPEN_LAUNCH }
