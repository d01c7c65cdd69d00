/*
 * Holds an API error body where every field is optional and defaults to null. Two of the fields
 * are read from snake_case names.
 */
package pl.edu.velvaro.mobilny.entities.errors

import annotations.ApiFieldName
import annotations.IgnoreUnknown
import java.io.Serializable

@IgnoreUnknown(ignoreUnknown = true)
data class ApiErrorDescription(
    val error: String? = null,
    val reason: String? = null,
    val message: String? = null,
    @ApiFieldName("user_messages") val userMessages: ApiErrorUserMessages? = null,
    @ApiFieldName("missing_scopes") val missingScopes: List<String>? = null
): Serializable
