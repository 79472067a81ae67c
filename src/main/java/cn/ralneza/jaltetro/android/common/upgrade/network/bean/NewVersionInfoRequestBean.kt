/*
 * Carries the base and target version details for a new-version query. packageFileType defaults to
 * "APK", and PackageType names the DIFF and FULL package kinds.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.bean

class NewVersionInfoRequestBean(
    val targetVersionName: String?, // 目标版本名称
    val targetVersionCode: Int?, // 目标版本版本号
    val baseVersionName: String, // 基线版本名称
    val baseVersionMd5: String?, // 基线版本md5
    val baseVersionCode: Int, // 基线版本号
    val packageFileType: String = "APK", // 安装包文件类型
) {

    object PackageType {
        /**
         * 差异化增量包
         */
        const val DIFF = "DIFF"

        /**
         * 全量包
         */
        const val FULL = "FULL"
    }
}
