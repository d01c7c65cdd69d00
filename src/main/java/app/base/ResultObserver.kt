/*
 * Observes a dialog fragment's LiveData and, by the mode fixed at construction, either binds new
 * models or turns errors into a login redirect or a snackbar. A NEW_RESULT value is bound only
 * while the fragment is attached, and the loading state is cleared either way. A handled NEW_ERROR
 * value is then reset to null in the error LiveData.
 */
package app.base

import androidx.lifecycle.Observer
import app.util.showSnackbarResourceWithDefaults
import app.util.showSnackbarWithDefaults
import pl.edu.velvaro.mobilny.base.UsosDialogFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.lodz.uni.musos.R

class ResultObserver<T : Any>(
    private val fragment: UsosDialogFragment<*, TimestampedModel>,
    private val mode: Int
) : Observer<T?> {
    companion object {
        const val NEW_RESULT = 0
        const val NEW_ERROR = 1
    }

    override fun onChanged(data: T?) {
        when (mode) {
            NEW_RESULT -> {
                (data as TimestampedModel?)?.let {
                    // A late emission after the fragment has left is skipped, but the loading
                    // state below is still cleared.
                    if (!fragment.isRemoving && !fragment.isDetached && fragment.isAdded) {
                        fragment.bindModel(it)
                    }
                    fragment.updateLoadingState(false)
                }
            }
            else -> {
                (data as Exception?)?.let { error ->
                    if (error is ApiAuthenticationException) {
                        // Authentication failures go to login with no snackbar and no change to
                        // the loading state.
                        fragment.context.fragmentNeedLogin()
                    } else if (error is ApiException) {
                        // Failure and technical-break subtypes show fixed messages. Other
                        // ApiExceptions show their own message, or the generic response error when
                        // that message is null.
                        when (error) {
                            is ApiFailureException -> fragment.wrapperBinding.root.showSnackbarResourceWithDefaults(
                                R.string.message_response_error
                            )
                            is ApiTechnicalBreakException -> fragment.wrapperBinding.root.showSnackbarResourceWithDefaults(
                                R.string.technical_break
                            )
                            else -> fragment.wrapperBinding.root.showSnackbarWithDefaults(
                                message = error.message
                                    ?: fragment.getString(R.string.message_response_error)
                            )
                        }
                        // Passes true here, unlike the result path.
                        fragment.updateLoadingState(true)
                    } else {
                        // Non-API exceptions are rethrown, so the reset below does not run for
                        // them.
                        throw error
                    }
                    // Clearing the error emits null, and a null reaching this observer does
                    // nothing, so the same error is not handled twice.
                    fragment.viewModel.errorLiveData.value = null
                }
            }
        }
    }
}
