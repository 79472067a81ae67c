/*
 * Upload environments; LogUploader maps each one to the environment name given to
 * StrategyUploader.
 */
package cn.ralneza.android.core.base.newlogger.upload

class UploadConstant {
    enum class UploadEnv {
        ENV_FAT, ENV_DEV, ENV_UAT, ENV_RELEASE
    }
}
