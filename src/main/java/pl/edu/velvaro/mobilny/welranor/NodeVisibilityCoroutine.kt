/*
 * Asks the API to change a node's visibility, using the node type from the view model's current
 * data, then refreshes. An authentication failure leads to login instead; any other API failure
 * shows a snackbar and still refreshes.
 */
package pl.edu.velvaro.mobilny.welranor

import app.util.showSnackbarResourceWithDefaults
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.changeNodeVisibility
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.lodz.uni.musos.R

suspend fun TestGradingFragment.setNodeVisibility(nodeId: String, visible: Boolean) {
    try {
        val nodeType = viewModel.modelLiveData.value?.node?.type
        changeNodeVisibility(nodeId, nodeType!!, visible)
        refresh()
    } catch (ex: ApiAuthenticationException) {
        fragmentNeedLogin(requireContext())
    } catch (ex: ApiException) {
        requireView().showSnackbarResourceWithDefaults(R.string.fragment_employee_tests_visibility_change_error)
        refresh()
    }
}
