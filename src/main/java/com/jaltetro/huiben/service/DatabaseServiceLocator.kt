package com.jaltetro.huiben.service

/**
 * The database holder under the names the story, album and birthday code use (see [ServiceLocator]).
 */
object DatabaseServiceLocator {
    @JvmStatic
    fun locate(): DatabaseHolder? = ServiceLocator.getDatabaseHolder()

    @JvmStatic
    fun getService(): DatabaseHolder? = ServiceLocator.getDatabaseHolder()

    @JvmStatic
    fun provideAppDatabaseProvider(): DatabaseHolder? = ServiceLocator.getDatabaseHolder()

    @JvmStatic
    fun getDatabaseService(): DatabaseHolder? = ServiceLocator.getDatabaseHolder()
}
