/*
 * Shows one student's points entry as a card, with a header row (name, summary points, expand
 * button) and an extended section (points and comment fields, save button). Construction inflates
 * the layout, looks up the child views and wires the save button to a PointsEditClickListener in
 * save mode. It also makes touches outside text inputs hide the keyboard. currentState must be
 * assigned before any click, because saveInputs copies the typed points and comment into it, and
 * the listener then checks it and hands it to onPointsUpdated.
 */
package app.belnevik.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.belnevik.adapter.StudentPointsItem
import kotlin.text.replace
import pl.edu.velvaro.mobilny.protocols.views.CommentView
import pl.edu.velvaro.mobilny.protocols.views.InfoLineView
import pl.lodz.uni.musos.R

class EditPointsView(context: Context) : RelativeLayout(context, null, 0) {
    /**
     * This init block runs before the property initializers below, so the layout is already
     * inflated when they call findViewById.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_employee_tests_edit_points, this)
    }

    /**
     * Must be assigned before any click or saveInputs call; reading it earlier throws.
     */
    lateinit var currentState: StudentPointsItem
    /**
     * Receives the item after a save passes every check; the default is a no-op object, so it can
     * be called without a null check.
     */
    var onPointsUpdated : ((StudentPointsItem) -> Unit) = IgnoreStateCallback


    val cardView : CardView = findViewById(R.id.cardContainer)
    val gradeContainer : LinearLayout = findViewById(R.id.gradeContainer)
    val extendedContainer : LinearLayout = findViewById(R.id.extendedContainer)
    val showMoreButton : ImageView
    val studentNameView : TextView
    val summaryPointsView : TextView
    val automaticPointsContainer : LinearLayout
    val gradeInfoLine : InfoLineView
    val taskPointsView : CommentView
    val commentView : CommentView
    val automaticPointsView : TextView
    val saveGradeButton: Button

    init {
        showMoreButton = gradeContainer.findViewById(R.id.btnShowMoreInfo)
        studentNameView = gradeContainer.findViewById(R.id.studentName)
        summaryPointsView = gradeContainer.findViewById(R.id.summaryPoints)
        automaticPointsContainer = extendedContainer.findViewById(R.id.automaticPointsContainer)
        gradeInfoLine = extendedContainer.findViewById(R.id.currentGradeInfo)
        taskPointsView = extendedContainer.findViewById(R.id.taskPoints)
        commentView = extendedContainer.findViewById(R.id.comment)
        automaticPointsView = extendedContainer.findViewById(R.id.automaticPoints)
        saveGradeButton = extendedContainer.findViewById(R.id.saveGrade)

        showMoreButton.contentDescription = context.getString(R.string.accessibility_expand)

        saveGradeButton.setOnClickListener(PointsEditClickListener(this, PointsEditClickListener.MODE_SAVE_GRADE))

        setupHideKeyboard(this)
    }

    /**
     * Disabled is drawn grey with black text; enabled restores the primary background and white
     * text.
     */
    fun updateSaveButton(disable : Boolean) {
        saveGradeButton.isEnabled = !disable
        if (disable) {
            saveGradeButton.setBackgroundColor(Color.GRAY)
            saveGradeButton.setTextColor(Color.BLACK)
        } else {
            saveGradeButton.background = ContextCompat.getDrawable(context, R.drawable.button_primary_background)
            saveGradeButton.setTextColor(Color.WHITE)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupHideKeyboard(view: View) {
        // Views of these two input types are skipped, so touching them does not hide the keyboard.
        if (view !is EditText && view !is CommentView) {
            view.setOnTouchListener(KeyboardHideTouchListener)
        }

        // Recurses into children, so only views present when the constructor runs get the
        // listener.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupHideKeyboard(innerView)
            }
        }
    }

    fun saveInputs() : StudentPointsItem {
        // Commas become dots so the text can later be parsed as a decimal.
        currentState.newPoints = taskPointsView.text.replace(',', '.')
        currentState.newComment = (commentView.text)
        return currentState
    }
}
