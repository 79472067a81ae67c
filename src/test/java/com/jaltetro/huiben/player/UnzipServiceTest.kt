/*
 * Builds a two-entry zip under the app's files folder. It then checks that the routed unzip
 * service is UnzipServiceImpl, that it names the archive's root folder and extracts it, and that
 * it fails on a broken archive and on a missing one.
 */
package com.jaltetro.huiben.player

import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.unzip.UnzipServiceImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** /service/unzip as the download and preload services reach it: a book package is unzipped under its root folder. */
@RunWith(RobolectricTestRunner::class)
class UnzipServiceTest {

    @Test
    fun aBookPackageIsUnzippedAndABrokenOneFails() = runBlocking {
        val service = ServiceLocator.get(ServiceRoute::class.java).unzipService()
        assertTrue(service is UnzipServiceImpl)
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "content2/jojo").apply { mkdirs() }
        val zip = File(dir, "HB201.zip")
        ZipOutputStream(zip.outputStream()).use { z ->
            (1..2).forEach { z.putNextEntry(ZipEntry("HB201/page$it.png")); z.write(byteArrayOf(1, 2)); z.closeEntry() }
        }
        // Both entries sit under HB201/, so that folder is the root.
        assertEquals("HB201", service.getZipRootFolder(zip.path))
        assertTrue(service.unZip(zip.path, dir.path))
        assertTrue(File(dir, "HB201/page2.png").isFile)

        val broken = File(dir, "HB202.zip").apply { writeText("not a zip") }
        // A text file that is not a zip yields null, and unZip on a path with no file returns
        // false instead of throwing.
        assertNull(service.getZipRootFolder(broken.path))
        assertFalse(service.unZip(File(dir, "missing.zip").path, dir.path))
    }
}
