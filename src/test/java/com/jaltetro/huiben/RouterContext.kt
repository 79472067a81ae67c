package com.jaltetro.huiben

import org.robolectric.RuntimeEnvironment

/**
 * ARouter keeps the Application it was started with and opens screens from it when a caller gives no context; the
 * tests of one JVM share ARouter, so this points it at the current test's Application.
 */
fun routeFromThisTestsApp() {
    Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
}
