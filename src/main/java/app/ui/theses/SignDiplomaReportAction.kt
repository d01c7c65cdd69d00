/*
 * Signs a diploma exam report through the API and tells the user the outcome. On success it shows
 * a snackbar, removes the signed report from the fragment's ExamReportViewModel, tries to reload
 * the dashboard model and pops the back stack. An authentication failure asks the user to confirm,
 * then starts a login requesting the theses_protocols_write scope. Other API errors map their
 * reason to a message.
 */
package app.ui.theses

import app.base.usosViewModel
import app.util.askUserToConfirm
import app.util.popBackStackIfStacked
import app.util.showSnackbar
import app.util.showSnackbarResourceWithDefaults
import pl.edu.velvaro.mobilny.dashboard.DashboardViewModel
import pl.edu.velvaro.mobilny.theses.ExamReportViewModel
import pl.edu.velvaro.mobilny.theses.SignDiplomaExamReportFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.edu.velvaro.mobilny.usosapi.signDiplomaExamReport
import pl.lodz.uni.musos.R

class SignDiplomaReportAction(private val fragment: SignDiplomaExamReportFragment) {
    suspend fun signReport() {
        try {
            // If this throws, every success step below is skipped. Exceptions other than the two
            // caught types propagate after the finally block.
            signDiplomaExamReport(fragment.reportId)

            showSnackbar(fragment.binding.root,
                fragment.requireContext().getString(R.string.fragment_theses_sign_success),
                0
            )

            (fragment.viewModel as ExamReportViewModel).removeSignedReport()

            // Refreshing the dashboard is best effort; failures are ignored
            runCatching {
                val dashboardViewModel = fragment.usosViewModel(DashboardViewModel::class)
                dashboardViewModel.loadModel(dashboardViewModel.modelLiveData)
            }
            // Runs even when the dashboard refresh threw, because runCatching absorbs that
            // failure.
            fragment.popBackStackIfStacked()
        } catch (e: ApiAuthenticationException) {
            if (
                askUserToConfirm(fragment.parentFragmentManager,
                    fragment.requireContext().getString(R.string.fragment_theses_sign_report_ask_login)
                )
            ) {
                fragmentNeedLogin(
                    fragment.requireContext(),
                    listOf("theses_protocols_write"),
                    R.string.fragment_theses_sign_login_reason,
                    true,
                    false
                )
            }
        } catch (e: ApiException) {
            // A null error or an unrecognised reason falls back to the unknown-error message.
            val messageResource = when (e.error?.reason) {
                "report_not_found" -> R.string.fragment_theses_report_not_found
                "report_not_signable" -> R.string.fragment_theses_sign_not_signable
                "report_signed" -> R.string.fragment_theses_sign_report_signed
                else -> R.string.fragment_theses_unknown_error
            }
            fragment.binding.root.showSnackbarResourceWithDefaults(messageResource)
        } finally {
            // Runs after success, after either caught error and before any uncaught exception
            // leaves, always passing false.
            fragment.updateSignButton(false)
        }
    }
}
