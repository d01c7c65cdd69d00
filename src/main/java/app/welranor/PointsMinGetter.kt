/*
 * Returns a node's minimum points. It reads task details for TASK nodes and folder details for any
 * other node, and gives zero if either is missing.
 */
package app.welranor

import java.math.BigDecimal
import pl.edu.velvaro.mobilny.entities.belnevik.TestNode2
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeType

object PointsMinGetter : Function1<TestNode2?, BigDecimal> {

  override fun invoke(node: TestNode2?): BigDecimal {
    val details = if (node?.type == TestNodeType.TASK) node.taskNodeDetails else node?.folderNodeDetails
    return details?.pointsMin ?: BigDecimal(0)
  }

}
