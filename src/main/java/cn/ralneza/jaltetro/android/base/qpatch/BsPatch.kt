/*
 * Exposes a native bspatch routine; the "qpatch" library loads when BsPatch is first used.
 */
package cn.ralneza.jaltetro.android.base.qpatch

object BsPatch {

    external fun bspatch(oldFile: String, newFile: String, patchFile: String)

    init {
        System.loadLibrary("qpatch")
    }
}
