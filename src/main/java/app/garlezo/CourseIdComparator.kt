/*
 * Orders test nodes by their course edition's course id. A missing edition or id counts as null
 * and sorts first.
 */
package app.garlezo

import java.util.Comparator

import pl.edu.velvaro.mobilny.entities.belnevik.TestNode

class CourseIdComparator : Comparator<TestNode> {
    override fun compare(o1: TestNode, o2: TestNode) =
        compareValues(o1.courseEdition?.courseId, o2.courseEdition?.courseId)
}
