/*
 * Loads the test node named by the "TEST_NODE_CURRENT" argument, requesting task and grade details
 * for all students. It then fetches the node's grade type when one is referenced and packs both
 * into a TestGradingModel.
 */
package pl.edu.velvaro.mobilny.welranor

import android.os.Bundle

import app.welranor.TestGradingModel

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getGradeType
import pl.edu.velvaro.mobilny.usosapi.getTestsNode2

class TestGradingViewModel(arguments: Bundle) : UsosViewModel<TestGradingModel>(arguments) {

    /**
     * The !! makes construction throw when the argument is missing.
     */
    private val testNodeId = arguments.getString("TEST_NODE_CURRENT")!!

    override suspend fun fetchModel() = run {
        // Nested brackets select subfields, separated by "|". The fragment reads these fields to
        // build its limits and student rows.
        val childFieldSet = listOf(
                "id",
                "name",
                "type",
                "description",
                "parent_id",
                "visible_for_students",
                "task_node_details[points_min|points_max|points_precision|" +
                        "all_students_points[points|automatic_points|comment|grader|student|last_changed|is_editable]]",
                "grade_node_details[grade_type|algorithm_description|" +
                        "all_students_grades[grade_value|automatic_grade_value|comment|private_comment|grader|last_changed|student|is_editable]]"
        )
        val node = getTestsNode2(testNodeId, childFieldSet)
        // This stays null when the node has no grade details or no grade type id.
        val gradeType = node.gradeNodeDetails?.gradeType?.id?.let { getGradeType(it) }
        TestGradingModel(node, gradeType)
    }

    override fun shouldCache(): Boolean = false
}
