/*
 * Declares a single query for whether an implementer is currently enabled.
 */
package app.util

interface Enableable {
    fun isEnabled(): Boolean
}
