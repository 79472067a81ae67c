/*
 * Loads page resources through a callback and refreshes index JSON for formal reading as a suspend
 * call. It may also supply a loading dialog. It is Serializable because JoJoPicDelegateOption
 * holds it.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.io.Serializable

interface IPicLoadDelegate : Serializable {

    fun loadPageInfoItemRes(
        context: FragmentActivity,
        picLoadData: PicLoadData,
        callback: LoadListener
    )

    suspend fun refreshIndexJsonWithFormalRead(
        picBookData: PicBookData?,
    ): Boolean

    fun getLoadingDialog():DialogFragment?

}
