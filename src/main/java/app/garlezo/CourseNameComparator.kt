/*
 * Compares test nodes with a given comparator first, so it can be chained after another order.
 */
package app.garlezo

import java.util.Comparator

import pl.edu.velvaro.mobilny.entities.belnevik.TestNode

class CourseNameComparator(
    private val delegate: Comparator<TestNode>
) : Comparator<TestNode> {
    override fun compare(o1: TestNode, o2: TestNode): Int {
        val delegateResult = delegate.compare(o1, o2)
        // Only on a tie does it fall back to the course name's pl text, where a missing edition,
        // name or text sorts first.
        return if (delegateResult != 0) delegateResult else compareValues(
            o1.courseEdition?.courseName?.pl,
            o2.courseEdition?.courseName?.pl
        )
    }
}
