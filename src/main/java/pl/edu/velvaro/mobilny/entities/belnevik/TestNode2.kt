package pl.edu.velvaro.mobilny.entities.belnevik

import java.io.Serializable
import java.math.BigDecimal
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.examrep.GradeType

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A node of a test tree as the lecturer sees it, with its subtree and the students' results.
 * stats is filled by the app once the node's distribution is loaded.
 */
data class TestNode2(
    var id: String? = null,
    var name: LangDict? = null,
    var type: TestNodeType? = null,
    var description: LangDict? = null,
    @JsonProperty("visible_for_students")
    var isVisibleForStudents: Boolean? = null,
    @JsonProperty("subnodes_deep")
    var subnodesDeep: List<TestNode2>? = null,
    @JsonProperty("course_edition")
    var courseEdition: CourseEdition? = null,
    @JsonProperty("task_node_details")
    var taskNodeDetails: PointsNodeDetails? = null,
    @JsonProperty("folder_node_details")
    var folderNodeDetails: PointsNodeDetails? = null,
    @JsonProperty("grade_node_details")
    var gradeNodeDetails: GradeNodeDetails? = null,
    var stats: List<TestNodeStats>? = null
) : Serializable {
    /**
     * Limits of a task's (or a folder's summed) points and the points each student got.
     */
    data class PointsNodeDetails(
        @JsonProperty("points_min")
        var pointsMin: BigDecimal? = null,
        @JsonProperty("points_max")
        var pointsMax: BigDecimal? = null,
        @JsonProperty("points_precision")
        var pointsPrecision: Int? = null,
        @JsonProperty("students_points")
        @JsonAlias("all_students_points")
        var allStudentsPoints: List<StudentTestPoint>? = null
    ) : Serializable

    /**
     * The grade type of a grade node and the grade each student got.
     */
    data class GradeNodeDetails(
        @JsonProperty("grade_type")
        var gradeType: GradeType? = null,
        @JsonProperty("students_grade")
        @JsonAlias("all_students_grades")
        var allStudentsGrades: List<StudentTestGrade>? = null
    ) : Serializable
}
