/*
 * Enumerates two package kinds, FULL and SUB.
 */
package com.jaltetro.huiben.player

enum class PackageType {
    FULL, SUB
}
