package pl.edu.velvaro.mobilny.usosapi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import pl.edu.velvaro.mobilny.entities.services.UsosApiService
import retrofit2.HttpException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.async as startAsync

/**
 * Makes one API request: [call] is a UsosApiService member (or a *Ref forwarding to one) and
 * [params] its request parameters; null values are left out. An error answer is thrown as an
 * [ApiException] of its kind.
 */
suspend fun <P : Map<String, String?>, T> asyncApiCall(call: suspend (UsosApiService, P) -> T, params: P): T {
    @Suppress("UNCHECKED_CAST")
    val sent = params.filterValues { it != null } as P
    return try {
        call(UsosApi.service(), sent)
    } catch (e: HttpException) {
        throw e.toApiException()
    }
}

/** Runs [block] concurrently in this scope, on the IO dispatcher. */
fun <T> CoroutineScope.async(block: suspend CoroutineScope.() -> T): Deferred<T> =
    startAsync(Dispatchers.IO, block = block)

/** Runs [block] concurrently in this scope, in [context]. */
fun <T> CoroutineScope.async(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Deferred<T> =
    startAsync(context, block = block)

/** Runs [block] concurrently in [scope], on the IO dispatcher. */
@JvmName("asyncIn")
fun <T> async(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Deferred<T> =
    scope.async(block)
