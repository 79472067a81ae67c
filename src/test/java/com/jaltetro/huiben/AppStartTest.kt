package com.jaltetro.huiben

import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationFromTheManifestSetsUpTheSharedLibraries() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AniBookApplication)
        assertSame(app, Utils.getApp())
    }
}
