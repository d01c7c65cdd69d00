/*
 * Runs block and posts its result to resultLiveData, or posts its failure to refreshErrorLiveData.
 * That value is null for a Throwable that is not an Exception.
 */
package app.base

import pl.edu.velvaro.mobilny.base.UsosViewModel

/** Standard loading functionality for coroutines */
suspend inline fun <T : TimestampedModel, R> UsosViewModel<T>.loadCoroutine(
    crossinline block: suspend () -> R
) {
    runCatching {
        block()
    }.onSuccess {
        resultLiveData.value = it
    }.onFailure {
        refreshErrorLiveData.value = it as? Exception
    }
}
