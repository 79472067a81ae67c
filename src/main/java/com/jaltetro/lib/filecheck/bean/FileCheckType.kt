/*
 * Hash algorithms with integer codes; TYPE_UNKNOWN (-1) marks a type that is not recognised.
 */
package com.jaltetro.lib.filecheck.bean

enum class FileCheckType(val type: Int) {
    TYPE_UNKNOWN(-1),
    TYPE_MD5(0),
    TYPE_CRC64(1)
}
