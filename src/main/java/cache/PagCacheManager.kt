package cache

import android.content.Context
import org.libpag.PAGFile
import java.io.File

/**
 * Keeps a copy of each PAG file a view plays in the view's download directory, one cache entry per
 * id, so the same animation is read from there the next time. Entries are started (resumed), paused
 * (unbound, released), removed with their copies, or all forgotten (clear).
 */
class PagCacheManager {

    private class Entry(val source: String, val file: File?, var running: Boolean)

    private var cacheDir: File? = null
    private val entries = LinkedHashMap<Int, Entry>()
    private var nextId = 0

    /** How often the cached animation is played; 0 means without end, as for the PAG view. */
    private var repeatCount = 1

    fun initialize(context: Context) {
        cacheDir = File(context.cacheDir, "pagCache")
    }

    /**
     * Copies the file at [path] (a file path; an asset or a URL has no file to copy) into
     * [downloadPath] unless it is there already, and returns the id of the new, running entry.
     */
    fun prepare(pagFile: PAGFile, path: String, downloadPath: String): Int {
        val source = File(path)
        val dir = File(downloadPath.ifEmpty { cacheDir?.path ?: "" })
        var copy: File? = null
        if (source.isFile && dir.path.isNotEmpty()) {
            copy = File(dir, source.name).takeIf { it.absolutePath != source.absolutePath }
            if (copy != null && (!copy.exists() || copy.length() != source.length())) {
                dir.mkdirs()
                source.copyTo(copy, overwrite = true)
            }
        }
        val id = nextId++
        entries[id] = Entry(path, copy, true)
        return id
    }

    fun setRepeatCount(count: Int) {
        repeatCount = count
    }

    fun resume(id: Int) {
        entries[id]?.running = true
    }

    fun startCache(id: Int) = resume(id)

    fun resumeAll() {
        entries.values.forEach { it.running = true }
    }

    fun unbind(id: Int) {
        entries[id]?.running = false
    }

    fun releaseAll() {
        entries.values.forEach { it.running = false }
    }

    /** Drops the entries and deletes the copies they made. */
    fun removeCaches(ids: List<Int>) {
        ids.forEach { id -> entries.remove(id)?.file?.delete() }
    }

    /** Forgets every entry; the copied files stay for the next view. */
    fun clear() {
        entries.clear()
    }
}
