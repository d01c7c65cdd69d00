package app.click

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.format.getLocalizedString
import app.format.resolveThemeData
import app.util.logError

import pl.edu.velvaro.mobilny.entities.courses.Courses
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.GradeDistribution
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.lodz.uni.musos.R

/**
 * View representing a single course in the grades fragment.
 *
 * Displays:
 * - Course name and ID
 * - Passing status with colored background
 * - List of exam reports (expandable cards)
 *
 * Layout: R.layout.fragment_grades_item2
 */
class CourseGradesView(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	// Callback for fetching statistics for each exam report
	var onStatisticsLoadRequested: (ExamReport, (List<GradeDistribution>) -> Unit) -> Unit = NoOpStatisticsLoader

	/**
	 * Must stay above the findViewById properties: Kotlin runs initializers in declaration order,
	 * so inflating later would leave those lookups finding nothing.
	 */
	init {
		LayoutInflater.from(context).inflate(R.layout.fragment_grades_item2, this)
	}

	private val courseNameText: TextView = findViewById(R.id.textViewCourseName)
	private val courseIdText: TextView = findViewById(R.id.textViewCourseId)
	private val gradesContainer: LinearLayout = findViewById(R.id.layoutGradesContainer)
	private val courseNameContainer: ConstraintLayout = findViewById(R.id.courseNameContainer)
	private val gradeContainer: RelativeLayout = findViewById(R.id.gradeContainer)
	private val termNameText: TextView = findViewById(R.id.textViewTermName)
	private val ectsText: TextView = findViewById(R.id.textViewCourseEcts)

	/**
	 * Populates the view with exam reports
	 *
	 * Creates expandable cards for each exam report and wires up the statistics callback.
	 *
	 * @param examReports List of exam reports with grades
	 * @param groups List of groups
	 */
	fun populateReports(
		examReports: List<ExamReport>,
		groups: List<Group>
	) {
		// Clearing first keeps repeated calls from stacking duplicate cards; an empty list leaves
		// the container empty.
		gradesContainer.removeAllViews()

		for (report in examReports) {
			// Each card gets the callback held at this moment; assign onStatisticsLoadRequested
			// before calling, as later changes don't reach existing cards.
			val gradesItem = GradeExpandableCard(context, null)
			gradesItem.bindReport(report, groups)

			// Pass through the statistics callback
			gradesItem.onStatisticsLoadRequested = onStatisticsLoadRequested

			gradesContainer.addView(gradesItem)
		}
	}

	/**
	 * Binds course data to the view
	 *
	 * Updates course name, ID, term name (the term ID when none is given), ECTS credits, and passing status.
	 * Sets up click handling on the course name.
	 *
	 * @param course Course data
	 * @param ects ECTS credits string
	 */
	fun bindCourse(course: Courses, ects:String?, termName: String? = null) {
		courseNameText.text = course.courseName.getLocalizedString()
		courseIdText.text = course.courseId
		this.termNameText.text = termName ?: course.termId

		courseNameContainer.setTag(R.id.course_id, course.courseId)
		courseNameContainer.setTag(R.id.term_id, course.termId)

		this.ectsText.visibility = if (ects != null) VISIBLE else GONE
		// Text is still set when ects is null, with an empty argument, so the hidden view holds no
		// stale value.
		this.ectsText.text = context.getString(R.string.fragment_grades_ects, ects ?: "")

		// Set passing status with color
		val passingStatus = course.passingStatus ?: ""
		// Matching ignores case. A null or empty status colours like PASSED; any other status, or
		// an exception while resolving, falls back to colorPrimary.
		val color = try {
			when {
				passingStatus.isEmpty() -> context.resolveThemeData(R.attr.lightBlueAccent)
				passingStatus.equals("PASSED", true) -> context.resolveThemeData(R.attr.lightBlueAccent)
				passingStatus.equals("NOT_YET_PASSED", true) -> context.resolveThemeData(R.attr.textColorHint)
				else -> null
			}
		} catch (e: Exception) {
			logError(e.message)
			null
		} ?: context.resolveThemeData(R.attr.colorPrimary)

		gradeContainer.setBackgroundColor(color)

		// Set click listener on the course name container
		courseNameContainer.setOnClickListener(ActionClickListener(course, this))
	}

	fun setAccessibilityTitle(title: String?) {
		contentDescription = title
	}
}
