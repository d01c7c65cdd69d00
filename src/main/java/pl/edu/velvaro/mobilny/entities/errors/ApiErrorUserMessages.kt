/*
 * Holds the user-facing messages of an API error: an optional generic LangDict and an optional map
 * of LangDict keyed by string.
 */
package pl.edu.velvaro.mobilny.entities.errors

import annotations.ApiFieldName
import annotations.IgnoreUnknown
import pl.edu.velvaro.mobilny.entities.LangDict
import java.io.Serializable

@IgnoreUnknown(ignoreUnknown = true)
data class ApiErrorUserMessages(
    @ApiFieldName("generic_message") val genericMessage: LangDict? = null,
    val fields: Map<String, LangDict>? = null
): Serializable
