package pl.edu.velvaro.mobilny.entities.belnevik

import java.io.Serializable
import java.math.BigDecimal
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.examrep.GradeType

import t1.c_2
import t1.w_2

/**
 * A node of a test tree as the lecturer sees it, with its subtree and the students' results.
 * stats is filled by the app once the node's distribution is loaded.
 */
data class TestNode2(
    var id: String? = null,
    var name: LangDict? = null,
    var type: TestNodeType? = null,
    var description: LangDict? = null,
    @w_2("visible_for_students")
    var isVisibleForStudents: Boolean? = null,
    @w_2("subnodes_deep")
    var subnodesDeep: List<TestNode2>? = null,
    @w_2("course_edition")
    var courseEdition: CourseEdition? = null,
    @w_2("task_node_details")
    var taskNodeDetails: PointsNodeDetails? = null,
    @w_2("folder_node_details")
    var folderNodeDetails: PointsNodeDetails? = null,
    @w_2("grade_node_details")
    var gradeNodeDetails: GradeNodeDetails? = null,
    var stats: List<TestNodeStats>? = null
) : Serializable {
    /**
     * Limits of a task's (or a folder's summed) points and the points each student got.
     */
    data class PointsNodeDetails(
        @w_2("points_min")
        var pointsMin: BigDecimal? = null,
        @w_2("points_max")
        var pointsMax: BigDecimal? = null,
        @w_2("points_precision")
        var pointsPrecision: Int? = null,
        @w_2("students_points")
        @c_2("all_students_points")
        var allStudentsPoints: List<StudentTestPoint>? = null
    ) : Serializable

    /**
     * The grade type of a grade node and the grade each student got.
     */
    data class GradeNodeDetails(
        @w_2("grade_type")
        var gradeType: GradeType? = null,
        @w_2("students_grade")
        @c_2("all_students_grades")
        var allStudentsGrades: List<StudentTestGrade>? = null
    ) : Serializable
}
