/*
 * Returns the Substantiation companion's defaultFields as Any, so callers must cast it to use it.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

internal object SubstantiationDefaultFieldsGetter : (Substantiation.Companion) -> Any {
	override fun invoke(companion: Substantiation.Companion): Any {
		return companion.defaultFields
	}
}
