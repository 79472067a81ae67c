package common.core.app.hotfix.patch

import android.content.Context
import java.io.File

/**
 * Files of the patch download around the result: the partial copies that HotfixService leaves in
 * the app's files folder are removed once Tinker has the result. The downloaded patch itself
 * (tinkerPatch.apk) is Tinker's raw patch file: SampleResultService deletes it after a successful
 * load and keeps it after a failed one.
 */
object PatchFileHelper {

    @JvmStatic
    fun clearTempFiles(context: Context) {
        context.filesDir.listFiles { f -> f.name.startsWith("tinkerPatch") && f.name != "tinkerPatch.apk" }
            ?.forEach(File::delete)
    }
}
