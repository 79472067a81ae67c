/*
 * Plain enum of three source kinds with no fields or behaviour.
 */
package com.jaltetro.huiben.bean

enum class GroupDataSourceEnum {
    BOOK_GROUP,

    COUPON,

    //阅读记录
    READ_RECORD,
}
