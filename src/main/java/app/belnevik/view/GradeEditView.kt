/*
 * Card for grading one student: init inflates the layout, finds the header views in gradeContainer
 * and the editing views in extendedContainer, wires the save button to an ActionClickListener in
 * save mode and installs the keyboard-hiding touch listener across the tree. The caller must
 * assign currentState before readCurrentState runs, since it is lateinit. readCurrentState copies
 * the selected grade and both comments into that item, and onGradeUpdated receives it on save; by
 * default it is a listener that does nothing.
 */
package app.belnevik.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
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
import app.belnevik.adapter.StudentGradeItem
import pl.edu.velvaro.mobilny.protocols.views.CommentView
import pl.edu.velvaro.mobilny.protocols.views.InfoLineView
import pl.edu.velvaro.mobilny.protocols.views.SelectGradeView
import pl.lodz.uni.musos.R

class GradeEditView(context: Context) : RelativeLayout(context, null, 0) {
	companion object {
		const val BASE_VALUE = 0
		fun setExpandable(view: View) {
		}
	}

	val cardContainer: CardView
	val gradeContainer: LinearLayout
	val extendedContainer: LinearLayout
	val automaticGradeContainer: LinearLayout

	val expandButton: ImageView
	val studentNameView: TextView
	val summaryPointsView: TextView
	val automaticGradeView: TextView
	val gradeInfoLine: InfoLineView
	val gradeSelectView: SelectGradeView
	val commentView: CommentView
	val privateCommentView: CommentView
	val saveButton: Button

	/**
	 * Must be set by the caller before any read or save; reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var currentState: StudentGradeItem

	var onGradeUpdated: (StudentGradeItem) -> Unit = NoOpGradeListener

	init {
		LayoutInflater.from(context).inflate(R.layout.fragment_employee_tests_edit_grades, this)
		cardContainer = findViewById(R.id.cardContainer)
		gradeContainer = findViewById(R.id.gradeContainer)
		extendedContainer = findViewById(R.id.extendedContainer)
		automaticGradeContainer = extendedContainer.findViewById(R.id.automaticGradeContainer)

		expandButton = gradeContainer.findViewById(R.id.btnShowMoreInfo)
		studentNameView = gradeContainer.findViewById(R.id.studentName)
		summaryPointsView = gradeContainer.findViewById(R.id.summaryPoints)
		automaticGradeView = extendedContainer.findViewById(R.id.automaticGrade)
		gradeInfoLine = extendedContainer.findViewById(R.id.currentGradeInfo)
		gradeSelectView = extendedContainer.findViewById(R.id.gradeSelect)
		commentView = extendedContainer.findViewById(R.id.comment)
		privateCommentView = extendedContainer.findViewById(R.id.privateComment)
		saveButton = extendedContainer.findViewById(R.id.saveGrade)

		expandButton.contentDescription = context.getString(R.string.accessibility_expand)
		this.saveButton.setOnClickListener(ActionClickListener(this, 1))

		setupHideKeyboard(this)
	}

	@SuppressLint("ClickableViewAccessibility")
	private fun setupHideKeyboard(view: View) {
		if (view !is EditText && view !is CommentView) {
			view.setOnTouchListener(HideKeyboardTouchListener)
		}

		if (view is ViewGroup) {
			val viewGroup = view
			viewGroup.childCount?.takeIf { it > 0 }?.let {
				var index = 0
				var newIndex = index + 1
				viewGroup.getChildAt(index).let { innerView -> setupHideKeyboard(innerView) }
				if (newIndex < it) {
					do {
						index = newIndex
						newIndex = index + 1
						viewGroup.getChildAt(index).let { innerView -> setupHideKeyboard(innerView) }
					}
					while (newIndex < it)
				}
			}
		}
	}

	/**
	 * When disabled, the button shows a flat gray background with black text; when enabled, it
	 * gets back the primary button drawable with white text.
	 */
	fun updateSaveButton(isDisabled: Boolean) {
		saveButton.isEnabled = !isDisabled
		if (isDisabled) {
			saveButton.setBackgroundColor(Color.GRAY)
			saveButton.setTextColor(Color.BLACK)
		}
		else {
			saveButton.background = ContextCompat.getDrawable(
					context,
					R.drawable.button_primary_background
			)
			saveButton.setTextColor(Color.WHITE)
		}
	}

	/**
	 * Mutates and returns the same currentState instance rather than a copy.
	 */
	fun readCurrentState(): StudentGradeItem {
		currentState.newGrade = gradeSelectView.getSelection()
		currentState.newComment = commentView.text
		currentState.newPrivateComment = privateCommentView.text

		return currentState
	}
}
