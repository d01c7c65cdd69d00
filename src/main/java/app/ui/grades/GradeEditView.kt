/*
 * Inflates the grade edit layout into a scrolling container and keeps its grade container, student
 * info view and course info view as fields. onGradeEditRequested starts as NoopGradeSaveCallback
 * and can be replaced by any function taking a GradeSessionEditModel.
 */
package app.ui.grades

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.models.GradeSessionEditModel
import pl.edu.velvaro.mobilny.dashboard.views.UserInfoView
import pl.edu.velvaro.mobilny.tests.views.TestNodeInfoView
import pl.lodz.uni.musos.R

class GradeEditView(context: Context) : NestedScrollView(context, null, 0) {
    var onGradeEditRequested: (GradeSessionEditModel) -> Unit = NoopGradeSaveCallback

    val gradeContainer: LinearLayout
    val studentView: UserInfoView
    val courseInfo: TestNodeInfoView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_grade_edit, this)
        gradeContainer = findViewById(R.id.gradeContainer)
        studentView = findViewById(R.id.studentView)
        courseInfo = findViewById(R.id.courseInfo)
    }
}
