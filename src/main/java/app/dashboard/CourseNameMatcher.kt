/*
 * A predicate that matches grades whose course name equals the target grade's, compared with
 * equals.
 */
package app.dashboard

class CourseNameMatcher(private val target : LatestGrades) : Function1<LatestGrades,Boolean>  {
    override fun invoke(grade: LatestGrades): Boolean {
        return grade.courseName == target.courseName
    }
}
