/*
 * Reads a Bundle string, throwing NullPointerException when the key is absent.
 */
package app.bundle

import android.os.Bundle

object BundleUtils {
    fun getRequiredString(bundle: Bundle, key: String, name: String) : String {
        return bundle.getString(key)!!
    }
}
