/*
 * Holds optional extra details sent with a screenshot upload; every field has a default, so
 * callers set only what applies.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

/**
 * Description: 文件上传需要额外的信息补充
 */
data class ScreenshotFileInfo(
    val lessonKey: String? = "",
    val stepType: Int? = 0,
    val questionKey: String? = "",
    val questionId: Int? = 0,
    val subQuestionId: Int? = -1,
    val isCorrect: Int? = 0,
    val options: String? = "",
    val answers: String? = "",
    val extra: String? = "",
    val courseKey: String? = "",
    val testKey: String? = "",
    val businessType: Int = BUSINESS_TYPE_STEP
) {
    companion object {
        /**
         * Default businessType when a caller passes none; tests use 2 instead.
         */
        const val BUSINESS_TYPE_STEP = 1
        const val BUSINESS_TYPE_TEST = 2
    }
}
