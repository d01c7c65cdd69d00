/*
 * Runs the app's startup sequence while holding the activity's mutex. It fetches the user,
 * registers the push token, reads API info, caches the user model, loads the university guide,
 * then saves the session and refreshes the menu. Authentication errors clear the session, and
 * other API errors show a toast.
 */
package app.animation

import android.widget.Toast
import app.cache.UserModel
import app.guide.model.ChapterListModel
import app.util3.PageCache
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.getBasicUserData
import pl.edu.velvaro.mobilny.usosapi.getUniversityGuide
import pl.edu.velvaro.mobilny.usosapi.getUsosApiInfo
import pl.edu.velvaro.mobilny.usosapi.setApiVersion
import pl.lodz.uni.musos.R

class StartupLoader(

    private val activity: MainActivity

) {

    suspend fun load() {

        // The lock is taken before the try, so the finally block unlocks only a lock this call
        // actually holds.
        activity.mutex.lock()

        try {

            val nfcEnabled = FeaturesChecker.isEnabled(Feature.ModuleElement.EId.NfcCard)

            val user = if (nfcEnabled)
                // The library card field is requested only when the NFC card feature is on,
                // because only that branch reads it later.
                getBasicUserData(listOf("library_card_id"))
            else
                getBasicUserData()

            // A null id throws an exception that is not an ApiException, so it escapes both
            // catches, but the mutex is still released.
            val userId = user.id!!

            activity.registerFcmToken(userId)

            // A failed API info request only leaves the API version unset.
            val apisrv =
                runCatching { getUsosApiInfo() }
                    .getOrNull()

            setApiVersion(apisrv?.machineVersion)

            // Any failure or a missing flag leaves mcards support false.
            val mcardsSupport =
                runCatching { getUsosApiInfo(listOf("mcards_support")) }
                    .getOrNull()
                    ?.mcardsSupport ?: false

            activity.mobywatelEnabled = mcardsSupport

            val model =
                UserModel.fromUser(user)

            UserModel.currentUser = model

            PageCache.writeToCache(
                UserModel.qualifiedName,
                model
            )

            val guide =
                getUniversityGuide()

            activity.guide =
                ChapterListModel.fromChapters(guide)

            if (nfcEnabled) {

                activity.loadCardAndUser(
                    user.libraryCardId
                )

            }

            // Reached only if every earlier step succeeded, so any failure skips saving the
            // session and refreshing the menu.
            activity.saveSessionData()

            activity.updateNavigationMenu()

        } catch (e: ApiAuthenticationException) {

            activity.clearSession()

        } catch (e: ApiException) {

            val message = e.message ?: activity.getString(
                R.string.message_response_error
            )

            // The toast goes through the UI thread because this suspend call may run on another
            // thread.
            activity.runOnUiThread {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            }

        } finally {

            activity.mutex.unlock()

        }

    }

}
