/*
 * Forwards patch calls to BsPatch with the arguments unchanged, so the first call loads the native
 * library.
 */
package cn.ralneza.jaltetro.android.base.qpatch

object QPatch {

    fun patch(oldFile: String, newFile: String, patchFile: String) {
        BsPatch.bspatch(oldFile, newFile, patchFile)
    }

}
