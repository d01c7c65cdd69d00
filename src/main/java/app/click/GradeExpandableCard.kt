/*
 * Shows one exam report as a card whose header holds the final grade and whose body expands to
 * show earlier grades, grade details and a grade-distribution chart. bindReport fills the views
 * from the report and sets the tap handlers, so it must run before toggleContent or any tap has an
 * effect. Expanding the body calls setStatistics. When the distribution is still missing,
 * setStatistics asks the host through onStatisticsLoadRequested and redraws once the callback
 * delivers the data.
 */
package app.click

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import app.format.getLocalizedString
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.Grade
import pl.edu.velvaro.mobilny.entities.examrep.GradeDistribution
import pl.edu.velvaro.mobilny.tests.views.AsyncGradesChartView
import pl.edu.velvaro.mobilny.tests.views.ChartViewState
import pl.lodz.uni.musos.R

class GradeExpandableCard(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, null, 0) {

    /**
     * Host hook for loading statistics. The card passes the report and a callback, and whatever
     * list the callback receives is stored on the report before setStatistics runs again. The
     * default does nothing, so the chart stays in LOADING until a host assigns a real handler.
     */
    var onStatisticsLoadRequested: (examReport: ExamReport, callback: (List<GradeDistribution>) -> Unit) -> Unit =
        { _, _ -> }

    init {
        // Kotlin runs init blocks and property initializers in declaration order, so the inflate
        // must stay above the findViewById properties. If it moved below them, those lookups would
        // find no views while filling non-null properties.
        LayoutInflater.from(context)
            .inflate(R.layout.fragment_grade_item_expandable_card, this)
    }

    val classTypeView: TextView = findViewById(R.id.tvClassType)
    val finalGradeView: TextView = findViewById(R.id.textViewFinalGrade)
    val protocolNameView: TextView = findViewById(R.id.protocolName)
    val countsIntoAverageView: TextView = findViewById(R.id.tvCountIntoAverage)

    // Latest Session
    val modifiedGroup: Group = findViewById(R.id.modifiedGroup)
    val latestModificationView: TextView = findViewById(R.id.tvLatestGradeModification)
    val latestAcquisitionView: TextView = findViewById(R.id.tvLatestGradeAcquisition)
    val graderGroup: Group = findViewById(R.id.graderGroup)
    val graderView: TextView = findViewById(R.id.tvLatestGradeGrader)
    val commentGroup: Group = findViewById(R.id.commentGroup)
    val commentView: TextView = findViewById(R.id.tvLatestGradeComment)
    val moreInfoButton: ImageView = findViewById(R.id.btnShowGradeMoreInfo)

    // Containers
    val layout: LinearLayout = findViewById(R.id.headerGradeContainer)
    val gradeContentContainer: LinearLayout = findViewById(R.id.gradeContentContainer)
    val previousGradesContainer: LinearLayout = findViewById(R.id.previousGradesContainer)
    val gradeContainer: LinearLayout = findViewById(R.id.gradeContainer)

    val averageGroup: Group = findViewById(R.id.avgGroup)

    private val gradesChartView: AsyncGradesChartView = findViewById(
        R.id.gradesChart,
    )
    private val acquiredGroup: Group = findViewById(R.id.acquiredGroup)

    /**
     * Sets the starting accessibility text, since the body begins collapsed. The tap handler
     * switches it between expand and hide.
     */
    init {
        moreInfoButton.contentDescription = context.getString(R.string.accessibility_expand)
    }

    /**
     * Adds one coloured label per earlier grade to previousGradesContainer. The container is made
     * visible inside the loop, so an empty list leaves its visibility unchanged.
     */
    private fun setPreviousGrades(grades: List<Grade>) {
        grades.forEach { grade ->
            previousGradesContainer.visibility = View.VISIBLE

            val gradeLabel = TextView(this.context)
            val dp6 = resources.getDimensionPixelSize(R.dimen.dp6)

            val tlp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                leftMargin = resources.getDimension(R.dimen.dp8).toInt()
            }

            gradeLabel.minWidth = resources.getDimension(R.dimen.dp36).toInt()
            gradeLabel.layoutParams = tlp
            gradeLabel.setPadding(dp6, dp6, dp6, dp6)
            gradeLabel.setTextColor(Color.WHITE)
            // getDimension already returns pixels, so the unit is PX to avoid scaling the sp value
            // a second time.
            gradeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp14))
            gradeLabel.setTypeface(Typeface.DEFAULT_BOLD)
            gradeLabel.gravity = Gravity.CENTER

            gradeLabel.text = grade.valueSymbol
            setGradeBackground(gradeLabel, grade.isPassed)

            previousGradesContainer.addView(gradeLabel)
        }
    }

    /**
     * Picks one of three chart states. A null distribution means it has not been loaded, so the
     * card sends a request and shows LOADING. The callback stores the list and calls this method
     * again, which then takes one of the other two branches. For example, a delivered empty list
     * gives HIDDEN, while a non-empty one is drawn and gives SHOW.
     */
    private fun setStatistics(examReport: ExamReport) {
        val state = when {
            examReport.gradesDistribution == null -> {
                this.onStatisticsLoadRequested(examReport) {
                    examReport.gradesDistribution = it
                    setStatistics(examReport)
                }
                ChartViewState.LOADING
            }
            examReport.gradesDistribution.isNullOrEmpty() -> {
                ChartViewState.HIDDEN
            }
            else -> {
                // Turns each distribution entry into a (symbol, percentage) pair, using an empty
                // symbol when gradeSymbol is null.
                gradesChartView.gradesChart.showDistribution(
                    examReport.gradesDistribution
                        ?.map { gradeDistribution ->
                            Pair(
                                gradeDistribution.gradeSymbol ?: "",
                                gradeDistribution.percentage,
                            )
                        }
                        .orEmpty(),
                    true,
                )
                ChartViewState.SHOW
            }
        }
        // The state is applied after the chart data is set, in every branch.
        gradesChartView.setState(state)
    }

    /**
     * Only passed == true gets the circle background. Both false and null get the fail rectangle.
     */
    fun setGradeBackground(gradeLabel: View, passed: Boolean?) {
        gradeLabel.background = if (passed != true)
            ContextCompat.getDrawable(this.context, R.drawable.fragment_grades_grade_rectangle_fail)
        else
            ContextCompat.getDrawable(this.context, R.drawable.fragment_grades_grade_circle)
    }

    /** Expands or folds the content of the card bound by bindReport, as a tap on its header does */
    fun toggleContent(examReport: ExamReport, view: View) {
        // Fires the click listener that bindReport installs on gradeContainer, so it toggles the
        // body the same way a tap does.
        gradeContainer.performClick()
    }

    fun bindReport(examReport: ExamReport, groups: List<pl.edu.velvaro.mobilny.entities.groups.Group>) {
        // Looks up a group only when the report has a course unit id, and takes the first group
        // with that id. When nothing matches, classTypeView keeps whatever text it had.
        val group = groups
            .takeIf { examReport.courseUnit?.id != null }
            ?.firstOrNull { it.courseUnitId == examReport.courseUnit?.id }

        if (group != null)
            classTypeView.text = group.classType.getLocalizedString()

        protocolNameView.text = examReport.typeDescription.getLocalizedString()
        // Sets placeholder text and description, which the final grade below replaces when one
        // exists.
        finalGradeView.text = "—"
        finalGradeView.contentDescription =
            context.getString(R.string.fragment_grades_no_grade_access)

        // Sorts sessions by number and drops sessions without a grade or without a symbol. For
        // example, session 2 graded "3", session 1 graded "2" and session 3 ungraded give ["2",
        // "3"], so "3" is final and "2" is listed as previous.
        val grades = examReport
            .sessionsList
            ?.sortedBy { it.number }
            ?.mapNotNull { it.grade }
            ?.filter { it.valueSymbol != null }
            .orEmpty()
        // The grade of the last session is the final one, earlier ones are listed as previous grades
        val finalGrade = grades.lastOrNull()
        setPreviousGrades(grades.dropLast(1))
        if (finalGrade != null) {
            val valueSymbol = finalGrade.valueSymbol ?: "–"
            finalGradeView.text = valueSymbol
            finalGradeView.contentDescription = context.getString(
                R.string.fragment_grades_grade_access,
                valueSymbol
            )
            averageGroup.visibility = View.VISIBLE
            // Only "T" shows yes; "N" and every other value, null included, show no.
            countsIntoAverageView.text = when (finalGrade.countsIntoAverage) {
                "T" -> context.getString(R.string.yes)
                "N" -> context.getString(R.string.no)
                else -> context.getString(R.string.no)
            }
            setGradeBackground(finalGradeView, finalGrade.isPassed)

            val dateModified = finalGrade.dateModified.orEmpty()
            // The date is shown only when it has at least 16 characters, cut to the first 16. A
            // shorter value leaves modifiedGroup and its text unchanged.
            if (dateModified.length >= 16) {
                modifiedGroup.visibility = View.VISIBLE
                latestModificationView.text = dateModified.substring(0, 16)
            }
            val dateAcquisition = finalGrade.dateAcquisition.orEmpty()
            if (dateAcquisition.length >= 16) {
                acquiredGroup.visibility = View.VISIBLE
                latestAcquisitionView.text = dateAcquisition.substring(0, 16)
            }
            if (finalGrade.modificationAuthor != null) {
                graderGroup.visibility = View.VISIBLE
                // Joins whichever name parts are non-null with a space. When both are null, the
                // group is visible with empty text.
                graderView.text = listOfNotNull(
                    finalGrade.modificationAuthor?.firstName,
                    finalGrade.modificationAuthor?.lastName,
                ).let { TextUtils.join(" ", it) }
            } else {
                graderGroup.visibility = View.GONE
            }
            if (finalGrade.comment != null) {
                commentGroup.visibility = View.VISIBLE
                commentView.text = finalGrade.comment
            } else {
                commentGroup.visibility = View.GONE
            }
        }

        // The header and the body share one handler, so a tap on either toggles the body.
        listOf(gradeContainer, gradeContentContainer).forEach { container ->
            container.setOnClickListener {
                val contentContainer = gradeContentContainer

                // GONE is taken to mean collapsed, so this branch expands.
                if (contentContainer.visibility == View.GONE) {

                    // Measures the body at the card's exact width with unbounded height to learn
                    // its full height before it is shown.
                    contentContainer.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)

                    val actualHeight: Int = contentContainer.measuredHeight
                    // Sets the body to 1 pixel high, and the expand animation goes from 1 up to
                    // actualHeight.
                    contentContainer.layoutParams.height = 1

                    val expandAnimation: Animation = ViewExpandAnimations.expand(
                        contentContainer,
                        0, contentContainer, 1, actualHeight
                    )
                    expandAnimation.setAnimationListener(null)
                    expandAnimation.duration = 300
                    contentContainer.startAnimation(expandAnimation)

                    moreInfoButton.contentDescription = context.getString(R.string.accessibility_hide)
                    // Runs on every expand. Once the distribution is stored, later expands go
                    // straight to SHOW or HIDDEN without a new request.
                    setStatistics(examReport)

                } else {

                    // Shrinks from the last measured height down to 0.
                    val collapseAnimation: Animation = ViewAnimations.collapse(contentContainer, contentContainer.measuredHeight, 0, null)
                    collapseAnimation.duration = 300
                    contentContainer.startAnimation(collapseAnimation)

                    moreInfoButton.contentDescription = context.getString(R.string.accessibility_expand)
                }

                // Rotates the arrow 180 degrees around its centre. The same 0 to 180 rotation runs
                // on both expand and collapse.
                val rotateAnimation = RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                AnimationUtil.prepare(rotateAnimation, null, moreInfoButton)
                rotateAnimation.duration = 300
                moreInfoButton.startAnimation(rotateAnimation)
            }
        }
    }
}
