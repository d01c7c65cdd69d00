/*
 * Looks up a system service by name and casts it to T.
 */
package app.system

import app.context.AppContextHolder

object SystemServiceLookup {
@PublishedApi
internal inline fun <reified T> getSystemService(name: String): T =
    AppContextHolder.context().getSystemService(name) as T
}
