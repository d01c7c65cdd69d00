/*
 * Turns applyNodeVisibility into a (nodeId, visible) callback bound to one fragment and node.
 */
package app.welranor

import androidx.lifecycle.lifecycleScope
import pl.edu.velvaro.mobilny.welranor.TestNodesFragment
import pl.edu.velvaro.mobilny.entities.belnevik.TestNode2

class NodeVisibilityToggle(
  private val fragment: TestNodesFragment,
  private val node: TestNode2?
) : Function2<String, Boolean, Unit> {
  override fun invoke(
    nodeId: String,
    visible: Boolean
  ) {
    // launchWhenStarted holds the work until the fragment is at least STARTED.
    fragment.lifecycleScope.launchWhenStarted {
      applyNodeVisibility(nodeId, node, visible, fragment)
    }
  }
}
