package appcontext

import android.app.Application

/**
 * Keeps the Application for the upgrade SDK, which AppUpgrade.init hands it.
 */
object AppContext {

    lateinit var application: Application
        private set

    fun init(application: Application) {
        this.application = application
    }
}
