/*
 * Shows one session's grade as a card whose details section opens, where an editor picks a new
 * grade and edits public and private comments. bindGrade fills every widget from a StudentGrade
 * and the allowed GradeValue list, works out whether editing is allowed, and joins the grader name
 * and last update time into one info line. Clicks go to GradeEditClickListener, which animates the
 * details or builds the model handed to onGradeSaveRequested. saveState and restoreState carry the
 * inputs and the expanded flag in a Bundle the caller keeps.
 */
package app.ui.grades

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.models.GradeSessionEditModel
import app.util.formatDate
import app.util.parseWithFormats
import pl.edu.velvaro.mobilny.entities.examrep.GradeValue
import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade
import pl.edu.velvaro.mobilny.entities.examrep.WhyCannotEditGrade
import pl.edu.velvaro.mobilny.protocols.views.CommentView
import pl.edu.velvaro.mobilny.protocols.views.InfoLineView
import pl.edu.velvaro.mobilny.protocols.views.SelectGradeView
import pl.lodz.uni.musos.R

class GradeEditSessionView(context: Context) : RelativeLayout(context, null, 0) {
    init {
        // Inflation happens first, so the findViewById property initialisers below, which Kotlin
        // runs in declaration order, find their children.
        LayoutInflater.from(context).inflate(R.layout.fragment_grade_edit_session, this)
    }
    val cardContainer: CardView = findViewById(R.id.cardContainer)
    val gradeContainer: LinearLayout = findViewById(R.id.gradeContainer)
    val extendedContainer: LinearLayout = findViewById(R.id.extendedContainer)
    /**
     * Header widgets are looked up inside gradeContainer, and detail widgets inside
     * extendedContainer.
     */
    val expandButton: ImageView = gradeContainer.findViewById(R.id.btnShowMoreInfo)
    val sessionTitle: TextView = gradeContainer.findViewById(R.id.sessionTitle)
    val gradeText: TextView = gradeContainer.findViewById(R.id.textViewGrade)
    val currentGradeInfo: InfoLineView = extendedContainer.findViewById(R.id.currentGradeInfo)
    val whyNotEditable: InfoLineView = extendedContainer.findViewById(R.id.whyNotEditable)
    val reportStatus: InfoLineView = extendedContainer.findViewById(R.id.reportStatus)
    val editDeadline: InfoLineView = extendedContainer.findViewById(R.id.editDeadline)
    val publicComment: CommentView = extendedContainer.findViewById(R.id.publicComment)
    val privateComment: CommentView = extendedContainer.findViewById(R.id.privateComment)
    val saveButton: Button = extendedContainer.findViewById(R.id.saveGrade)
    val gradeSelect: SelectGradeView = extendedContainer.findViewById(R.id.gradeSelect)
    /**
     * Holds the inputs and the expanded flag. restoreState replaces it with the caller's bundle,
     * and the click listener writes STATE_EXPANDED into it directly.
     */
    var savedState: Bundle = Bundle()
    /**
     * Set by bindGrade, and reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var currentGrade: StudentGrade
    lateinit var possibleGrades: List<GradeValue>
    /**
     * Until a caller assigns a callback, a save click only disables the save button.
     */
    var onGradeSaveRequested: (model: GradeSessionEditModel) -> Unit = DefaultGradeSaveCallback

    init {
        // Set reference names of expand buttons
        expandButton.contentDescription = context.getString(R.string.accessibility_expand)

        // This runs after inflation, so every view in the inflated tree is covered.
        setupHideKeyboard(this)
    }

    /**
     * If editing is not allowed and no detail view is VISIBLE, expanding would show nothing, so
     * header clicks do nothing and the button is hidden. Otherwise header clicks toggle the
     * details.
     */
    private fun setExpandable(canEdit: Boolean) {
        if (!canEdit) {
            val views = listOf(currentGradeInfo,
                    whyNotEditable,
                    publicComment,
                    privateComment,
                    reportStatus,
                    editDeadline)

            if (!views.any { it.visibility == View.VISIBLE }) {
                // An empty listener replaces any Expand listener set by an earlier bind.
                gradeContainer.setOnClickListener {}
                // INVISIBLE keeps the button's space in the header.
                expandButton.visibility = View.INVISIBLE

                return
            }
        }

        gradeContainer.setOnClickListener(GradeEditClickListener(this, GradeEditClickListener.Action.Expand))
        expandButton.visibility = View.VISIBLE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupHideKeyboard(view: View) {
        // Set up touch listener for non-text input views to hide keyboard.
        if (view !is EditText && view !is CommentView) {
            // Text inputs are skipped so touching them to type does not close the keyboard.
            view.setOnTouchListener(HideKeyboardTouchListener)
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup){
            if(view.childCount > 0) {
                // The recursion reaches every nested container, depth first.
                for (i in 0 until view.childCount) {
                    setupHideKeyboard(view.getChildAt(i))
                }
            }
        }
    }

    fun setSaveInProgress(value: Boolean) {
        // A disabled button cannot start another save, and the grey and black colours show that
        // state.
        saveButton.isEnabled = !value
        if (value) {
            // TODO: Theme this ?
            saveButton.setBackgroundColor(Color.GRAY)
            saveButton.setTextColor(Color.BLACK)
        } else {
            // Brings back the themed primary drawable that the flat grey colour replaced.
            val background = resources.getDrawable(R.drawable.button_primary_background,
                    context.theme)
            saveButton.background = background
            saveButton.setTextColor(Color.WHITE)
        }
    }

    /**
     * Copies the live inputs into savedState and returns the same bundle, which still holds any
     * STATE_EXPANDED written by the click listener.
     */
    fun saveState(): Bundle {
        savedState.putString(STATE_NEW_GRADE, gradeSelect.getSelection())
        savedState.putString(STATE_PUBLIC_COMMENT, publicComment.text)
        savedState.putString(STATE_PRIVATE_COMMENT, privateComment.text)
        savedState.putString(STATE_NEW_GRADE, gradeSelect.getSelection())

        return savedState
    }

    /**
     * Adopts the given bundle itself as savedState, so later expands and saves write into the
     * caller's bundle.
     */
    fun restoreState(state: Bundle): GradeEditSessionView {
        savedState = state

        // A missing flag counts as collapsed, and the visibility changes here happen without
        // animation.
        val shouldBeVisible = savedState.getBoolean(STATE_EXPANDED, false)

        if (shouldBeVisible && extendedContainer.visibility == View.GONE) {
            extendedContainer.visibility = View.VISIBLE
        } else if (!shouldBeVisible && extendedContainer.visibility != View.GONE) {
            extendedContainer.visibility = View.GONE
        }

        // Missing keys give null strings, which are passed to the views as they are.
        publicComment.setContentText(state.getString(STATE_PUBLIC_COMMENT))
        privateComment.setContentText(state.getString(STATE_PRIVATE_COMMENT))
        gradeSelect.selectGrade(state.getString(STATE_NEW_GRADE))

        return this
    }

    fun bindGrade(grade: StudentGrade, possibleGrades: List<GradeValue>): GradeEditSessionView {
        val session = grade.session
        currentGrade = grade
        this.possibleGrades = possibleGrades

        // Null flags count as allowed, so only an explicit false blocks editing. For example,
        // isEditable null with isOpen true gives true, and isOpen false gives false.
        val canEdit = (grade.isEditable ?: true) && (session?.isOpen ?: true)

        // Get the currently set grade object for this session
        val currentGradeValue = grade.gradeValue
        val currentGradeSymbol = currentGradeValue?.symbol ?: "—"
        // The matching allowed grade is found by symbol to learn whether it passes. With no match,
        // or no grade, passed stays null.
        val currentGradeObject = possibleGrades.firstOrNull { it.symbol == currentGradeValue?.symbol }

        // Whether the current grade is a passing one
        val passed = currentGradeObject?.passes

        // Set the text
        gradeText.text = currentGradeSymbol
        when (currentGradeValue?.symbol) {
            null -> gradeText.contentDescription = context.getString(R.string.fragment_grades_no_grade_access)
            else -> gradeText.contentDescription = context.getString(R.string.fragment_grades_grade_access, currentGradeSymbol)
        }

        // Set the correct background
        gradeText.background = ContextCompat.getDrawable(
                context,
                when {
                    // Order matters here. No grade value gives the not-yet-passed circle, an
                    // explicit fail gives the rectangle, and a passing or unknown grade gives the
                    // plain circle.
                    currentGradeValue == null -> R.drawable.fragment_grades_grade_circle_not_yet_passed
                    passed == false -> R.drawable.fragment_grades_grade_rectangle_fail
                    else -> R.drawable.fragment_grades_grade_circle
                },
        )

        // The grader's name is shown only when both parts exist. Otherwise the lecturer text holds
        // only the update time, or is null if that is missing too.
        val lecturer = grade.grader?.let {
            if (it.firstName != null && it.lastName != null) {
                "${it.firstName} ${it.lastName}"
            } else {
                null
            }
        }

        // The reason row is hidden unless the session is open. If it is open, the enum maps to a
        // message, with null passed when no reason is given.
        if (session?.isOpen == true) {
            val reason = when (grade.whyCannotEditGrade) {
                null -> null
                WhyCannotEditGrade.RESIGNATION -> context.getString(R.string.fragment_grades_not_editable_resignation)
                WhyCannotEditGrade.INACTIVE_LINKS -> context.getString(R.string.fragment_grades_not_editable_inactive_links)
                WhyCannotEditGrade.INACTIVE_LINKS_ONLY -> context.getString(R.string.fragment_grades_not_editable_inactive_links_only)
                // INACTIVE_LINK uses the same message as INACTIVE_LINKS_ONLY.
                WhyCannotEditGrade.INACTIVE_LINK -> context.getString(R.string.fragment_grades_not_editable_inactive_links_only)
                WhyCannotEditGrade.INACTIVE_STUDENT -> context.getString(R.string.fragment_grades_not_editable_inactive_student)
                WhyCannotEditGrade.MISSING_WRITE_ACCESS -> context.getString(R.string.fragment_grades_not_editable_missing_write_access)
            }

            whyNotEditable.setInfo(context.getString(R.string.fragment_grades_why_not_editable), reason)
        } else {
            whyNotEditable.visibility = View.GONE
        }

        // Show the grader and the time of the last update
        currentGradeInfo.setInfo(
                context.getString(R.string.fragment_grades_lecturer),
                TextUtils.join("\n", listOfNotNull(
                        lecturer,
                        grade.lastUpdated
                                ?.let { it.parseWithFormats()?.time }
                                ?.let { formatDate(it, "yyyy-MM-dd HH:mm") },
                )).ifBlank { null },
        )

        // Labels for comments change based on whether editing is allowed
        if (canEdit) {
            // Editable sessions get the edit titles, and read-only ones get the plain titles.
            publicComment.setTitle(context.getString(R.string.fragment_grades_public_comment_edit), null)
            privateComment.setTitle(context.getString(R.string.fragment_grades_private_comment_edit), null)
        }
        else {
            publicComment.setTitle(context.getString(R.string.fragment_grades_public_comment), null)
            privateComment.setTitle(context.getString(R.string.fragment_grades_private_comment), null)
        }

        // Hide grade selection if user can't change grade
        // Also hide the save button if this is the case.
        saveButton.visibility = if (canEdit) View.VISIBLE else View.GONE
        // The save listener is set again on every bind, with this view as owner.
        saveButton.setOnClickListener(GradeEditClickListener(this, GradeEditClickListener.Action.SaveGrade))
        gradeSelect.visibility = if (canEdit) View.VISIBLE else View.GONE

        // Grades without a symbol are left out of the choices, and the current symbol, which may
        // be null, is handed over as the selection.
        gradeSelect.setGrades(possibleGrades.mapNotNull { it.symbol }, currentGradeValue?.symbol)
        // Clears the disabled state left by an earlier SaveGrade click.
        setSaveInProgress(false)

        // Show the current comments
        publicComment.setContentTextWithEditable(grade.comment, canEdit)
        privateComment.setContentTextWithEditable(grade.privateComment, canEdit)

        // Controls the expanding behaviour when clicking on the grade
        setExpandable(canEdit)

        // Returns this so calls can be chained, for example restoreState after binding.
        return this
    }

    companion object {
        /**
         * This key is public because GradeEditClickListener writes it, while the other keys are
         * used only inside this view.
         */
        const val STATE_EXPANDED: String = "STATE_EXPANDED"
        private const val STATE_NEW_GRADE: String = "STATE_NEW_GRADE"
        private const val STATE_PUBLIC_COMMENT: String = "STATE_PUBLIC_COMMENT"
        private const val STATE_PRIVATE_COMMENT: String = "STATE_PRIVATE_COMMENT"
    }
}
