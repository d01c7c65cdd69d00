/*
 * Sends a visibility change for one test node to the API, then reloads the fragment.
 * Authentication failures send the user to log in, and other API failures show an error snackbar
 * and still reload.
 */
package app.welranor

import pl.edu.velvaro.mobilny.welranor.TestNodesFragment
import pl.edu.velvaro.mobilny.entities.belnevik.TestNode2
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.changeNodeVisibility
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.lodz.uni.musos.R
import app.util.showSnackbarResourceWithDefaults

suspend fun applyNodeVisibility(
  nodeId: String,
  node: TestNode2?,
  visible: Boolean,
  fragment: TestNodesFragment
) {
  try {
    // A null node or a null type throws here before any API call, and neither catch below handles
    // that exception.
    val type = node?.type!!
    changeNodeVisibility(nodeId, type, visible)
    fragment.refresh()
  } catch (e: ApiAuthenticationException) {
    fragmentNeedLogin(fragment.context)
  } catch (e: ApiException) {
    showSnackbarResourceWithDefaults(
        fragment.binding.root,
        R.string.fragment_employee_tests_visibility_change_error
    )

    fragment.refresh()
  }
}
