package common.core.app.hotfix.patch

import android.content.Context
import java.io.File

/**
 * Files of the patch download around the result: the temporary copies left in the app's files
 * folder by HotfixService (tinkerPatch.apk and partial copies) are removed once Tinker has the
 * result.
 */
object PatchFileHelper {

    @JvmStatic
    fun clearTempFiles(context: Context) {
        context.filesDir.listFiles { f -> f.name.startsWith("tinkerPatch") && f.name != "tinkerPatch.apk" }
            ?.forEach(File::delete)
    }
}
