/*
 * Holds three separate text lines of a name as an immutable value.
 */
package app.cards

data class ElsUniversityName(
		val line1: String,
		val line2: String,
		val line3: String
)
