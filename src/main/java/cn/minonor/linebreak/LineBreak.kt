/*
 * Loads native linebreak library on first access; exposes one external call.
 */
package cn.minonor.linebreak

object LineBreak {
    init {
        System.loadLibrary("linebreak")
    }

    external fun stringLineBreak(raw : String, breakIndexList : ByteArray)
}
