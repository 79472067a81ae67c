package com.jaltetro.infra

import cn.ralneza.android.core.base.util.gzip.GZIPCompression
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Text compressed with gzip comes back as it went in. */
@RunWith(RobolectricTestRunner::class)
class GzipTextTest {

    @Test
    fun lineBreaksSurviveTheRoundTrip() {
        val text = "line one\nline two\r\nline three\n"
        assertEquals(text, GZIPCompression.decompress(GZIPCompression.compress(text)!!))
    }
}
