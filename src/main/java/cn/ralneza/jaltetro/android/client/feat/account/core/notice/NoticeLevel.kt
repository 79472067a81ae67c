/*
 * Closed set of notice levels, each with a numeric value; Warning and Dialog share value 1, so the
 * value alone cannot tell them apart.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.notice

sealed class NoticeLevel(val value: Int = 0) {
    object Succeed : NoticeLevel(0)
    object Warning : NoticeLevel(1)
    object Dialog : NoticeLevel(1)
    object Error : NoticeLevel(2)
    companion object {

        fun succeed() = Succeed
        fun warning() = Warning
        fun dialog() = Dialog
        fun error() = Error
    }
}
