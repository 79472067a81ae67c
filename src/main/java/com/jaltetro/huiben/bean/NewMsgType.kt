/*
 * Enumerates four new-message kinds; NONE is declared first, with ordinal zero.
 */
package com.jaltetro.huiben.bean

enum class NewMsgType {
    NONE,
    TASK,
    SUB,
    UNACTIVITY_VIP
}
