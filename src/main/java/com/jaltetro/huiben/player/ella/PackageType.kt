/*
 * Marks a book as complete or partial, which changes end-of-book handling.
 */
package com.jaltetro.huiben.player.ella

enum class PackageType {
    /** 全本 */
    FULL,
    /** 分本 */
    SUB
}
