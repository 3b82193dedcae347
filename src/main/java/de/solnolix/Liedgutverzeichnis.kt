package de.solnolix

import android.app.Application
import android.content.Context

/**
 * The application: keeps its context for the classes that have none of their own (User, the database).
 */
class Liedgutverzeichnis : Application() {

    companion object {
        /**
         * Set only in onCreate; reading it before the application object has been created throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var appContext: Context

        @JvmStatic
        fun getAppContext(): Context {
            return appContext
        }
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }
}
