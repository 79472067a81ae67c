/*
 * Called by ResultNotify.pageDestroy after this page is removed from its list.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify

interface IPageLife {
    fun pageLifeDestroy()
}
