package router

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Starts ARouter with this program's route tables.
 *
 * ARouter finds its tables by scanning the APK's dex files, or by the register() calls that its
 * gradle plugin writes into LogisticsCenter. Neither exists here (no dex on the JVM host, no plugin
 * in the Maven build), so the tables are registered through that same register() path before
 * ARouter.init: ARouter's own tables (the interceptor and autowired services) and the app's.
 */
object RouterInitializer {

    private val TABLES = arrayOf(
        "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
        "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi",
        "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$app",
        "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$app",
    )

    @Volatile
    private var initialized = false

    /** Registers the tables and initialises ARouter once; later calls do nothing. */
    @JvmStatic
    fun init(context: Context) {
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
            register.isAccessible = true
            for (table in TABLES) {
                register.invoke(null, table)
            }
            ARouter.init(context.applicationContext as Application)
            initialized = true
        }
    }
}
