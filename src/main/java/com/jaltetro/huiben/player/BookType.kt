/*
 * Lists the supported book publishers, each carrying a tag string that getName returns.
 */
package com.jaltetro.huiben.player

import androidx.annotation.Keep
import java.io.Serializable

/**
 *Description:绘本类型
 */
@Keep
enum class BookType(var typeTag: String) : Serializable {
    ELLA("ELLA"), JOJO("JOJO"), SHERLOCK("SHERLOCK"), JOJO_PIC("MATRIX_STATIC"), UNKNOWN("UNKNOWN");

    /**
     * Returns the tag, not the enum constant's name, so JOJO_PIC gives "MATRIX_STATIC".
     */
    public fun getName(): String {
        return typeTag;
    }
}
