/*
 * The kinds that a task step's stepType can take.
 */
package com.jaltetro.huiben.bean

enum class StepStatus {
    READ,
    WRITE,
    ANSWER,
    WATCH,
    PLAY
}
