package pl.edu.velvaro.mobilny

import android.app.Application
import android.content.Context

/**
 * The application; keeps its one instance for code that has no context of its own.
 */
class MusosApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @get:JvmName("instance")
        lateinit var instance: MusosApplication
            private set

        val app: MusosApplication get() = instance

        fun appContext(): Context = instance

        fun getInstance(): MusosApplication = instance
    }
}
