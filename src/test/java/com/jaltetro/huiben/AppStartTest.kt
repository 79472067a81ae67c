package com.jaltetro.huiben

import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.kv.AniBookUserStorage
import org.junit.Assert.assertEquals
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
        // the user store opens on the key/value library that the Application set up
        AniBookUserStorage.putBoolean("JUMP_AGE_AD", true)
        assertEquals(true, AniBookUserStorage.getBoolean("JUMP_AGE_AD", false))
    }
}
