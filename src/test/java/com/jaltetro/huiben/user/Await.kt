package com.jaltetro.huiben.user

import android.os.Looper
import com.jaltetro.infra.awaitMain
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, then keeps running it until [value] answers non-null (work also runs on other threads), at most 20 s. */
fun <T : Any> await(value: () -> T?): T {
    shadowOf(Looper.getMainLooper()).idle()
    var answer: T? = null
    awaitMain(20_000) { value().also { answer = it } != null }
    return answer!!
}
