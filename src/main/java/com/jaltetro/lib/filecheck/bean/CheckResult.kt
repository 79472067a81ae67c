package com.jaltetro.lib.filecheck.bean

/**
 * NO means verification was skipped, which is distinct from ERR.
 */
enum class CheckResult {
    NO,  // 无需校验
    SUCCESS, // 校验成功
    ERR, // 校验失败
}
