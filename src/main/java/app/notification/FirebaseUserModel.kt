/*
 * Mutable Serializable record of a token, an id and a sent flag.
 */
package app.notification

import java.io.Serializable

data class FirebaseUserModel(
    var fcmRequestToken: String? = null,
    var osId: String? = null,
    var isSent: Boolean = false
) : Serializable {
}
