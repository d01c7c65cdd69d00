/*
 * Compares test nodes with a given comparator and breaks its ties by the node's pl name.
 */
package app.garlezo

import java.util.Comparator

import pl.edu.velvaro.mobilny.entities.belnevik.TestNode

class TestNodeNameComparator(
    private val delegate: Comparator<TestNode>
) : Comparator<TestNode> {
    override fun compare(o1: TestNode, o2: TestNode): Int {
        val delegateResult = delegate.compare(o1, o2)
        // A null name or pl value sorts before any text.
        return if (delegateResult != 0) delegateResult else
            compareValues(o1.name?.pl, o2.name?.pl)
    }
}
