package pl.edu.velvaro.mobilny

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Crashlytics hands an uncaught exception on to the thread's default handler and, when the JVM has
 * none (Android always has one), ends the JVM: a call of an earlier test still running when its
 * stand-in server closed would end the whole test run. This gives the JVM a default handler that
 * prints the exception; the tests still fail on what the app then does not show.
 */
class AppCrashListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("Uncaught in ${thread.name} (the app would crash here):")
            e.printStackTrace()
        }
    }
}
