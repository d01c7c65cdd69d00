package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.errors.ApiErrorDescription
import retrofit2.HttpException

/**
 * An error answer of the API; [error] is its body (error code, reason, user messages, missing
 * scopes), null when the body could not be read.
 */
open class ApiException(val error: ApiErrorDescription?, message: String? = error?.message) :
    Exception(message)

/** HTTP 401: a missing, bad or revoked access token. */
class ApiAuthenticationException(error: ApiErrorDescription?) : ApiException(error)

/** HTTP 503 with the error "technical_break": the server is down for maintenance. */
class ApiTechnicalBreakException(error: ApiErrorDescription?) : ApiException(error)

/** Any other 4xx/5xx answer; [error]'s reason tells why. */
class ApiFailureException(error: ApiErrorDescription?) : ApiException(error)

/**
 * Maps an error answer to the exception for its kind, with the error body parsed.
 */
internal fun HttpException.toApiException(): ApiException {
    val error = runCatching {
        response()?.errorBody()?.string()?.let {
            UsosApi.objectMapper.readValue(it, ApiErrorDescription::class.java)
        }
    }.getOrNull()
    return when {
        code() == 401 -> ApiAuthenticationException(error)
        code() == 503 && error?.error == "technical_break" -> ApiTechnicalBreakException(error)
        else -> ApiFailureException(error)
    }
}
