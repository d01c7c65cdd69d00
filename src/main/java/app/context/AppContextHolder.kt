package app.context

import android.content.Context
import pl.edu.velvaro.mobilny.MusosApplication

/**
 * The application context for code that has no context of its own: the one MusosApplication
 * instance, under the names its callers use.
 */
object AppContextHolder {
    fun context(): Context = MusosApplication.appContext()

    fun getContext(): Context = context()
}
