/*
 * A vertical stepper that shows survey questions one at a time. Each addStep call appends three
 * views for a question (headers, title row, collapsible content) and records a QuestionHolder for
 * them. selectStep collapses the open step and expands the chosen one. Taps on the titles,
 * Continue and Cancel come back through onClick. The code assumes that steps, stepHolders and
 * selectedIndex stay index-aligned, and that surveyStepperListener and scrollView are assigned
 * before the user can interact.
 */
package pl.edu.velvaro.mobilny.surveys.views

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import app.animation.ClickHandler
import app.click.ViewAnimations
import app.format.resolveThemeData
import app.surveys.SingleChoiceCheckListener
import app.util.AnimationHelper
import app.util.htmlToSpanned

import employee.meetings.ui.FocusListener

import survey.questions.ChoiceQuestion
import survey.questions.NoteQuestion
import survey.questions.Question
import survey.questions.QuestionsView
import survey.questions.TextQuestion

import pl.lodz.uni.musos.R

class SurveyStepperLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet, 0), View.OnClickListener {

    /**
     * Indexed in parallel with stepHolders. addStep only appends to stepHolders, so the caller
     * must fill steps in the same order for selectStep to pair each question with its holder.
     */
    var steps: MutableList<Question> = mutableListOf()
    var stepHolders: MutableList<QuestionHolder> = mutableListOf()

    /**
     * -1 means no step is open yet, so the first selectStep call skips the collapse branch.
     */
    var selectedIndex = -1

    var inflater: LayoutInflater

    /**
     * Read when text is edited and when Cancel is tapped. Touching it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var surveyStepperListener: QuestionsView
    /**
     * Force-unwrapped in scrollToStep, so it must be set before selectStep is called with scroll
     * true.
     */
    var scrollView: NestedScrollView? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }


    init {
        inflater = LayoutInflater.from(context)
    }

    /**
     * The field is inflated against the content layout without attaching it, so it gets that
     * parent's layout params. It is then inserted at position 0, above whatever the content layout
     * already holds. Every edit is copied into answerText; any other question type is left
     * unchanged.
     */
    fun addEditTextField(question: Question, questionContentView: View, maxLength: Int?) {
        val editText = inflater.inflate(R.layout.fragment_survey_edit_text, questionContentView.findViewById(R.id.layoutStepContent), false) as EditText
        editText.onFocusChangeListener = FocusListener(this)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                when (question) {
                    is TextQuestion -> question.answerText = s.toString()
                    is NoteQuestion -> question.answerText = s.toString()
                    else -> {}
                }
            }

            // This runs before each change, so any visible progress is hidden as soon as the user
            // types.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                surveyStepperListener.hideProgress()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // A null maxLength leaves input unlimited. For example, maxLength 200 makes the filter
        // drop characters beyond the 200th.
        if (maxLength != null) editText.filters = arrayOf(InputFilter.LengthFilter(maxLength as Int))
        questionContentView.findViewById<LinearLayout>(R.id.layoutStepContent).addView(editText, 0)
    }

    /**
     * The index drives the 1-based number on the circle and the title tag. The type picks the
     * connector lines and the button role: 0 first, 2 last, 3 only, and any other value is a
     * middle step.
     */
    fun addStep(question: Question, index: Int, type: Int) {
        val questionView = inflater.inflate(R.layout.fragment_survey_question, this, false)
        val questionContentView = inflater.inflate(R.layout.fragment_survey_question_content, this, false)
        val questionHeadersView = inflater.inflate(R.layout.fragment_survey_question_headers, this, false)

        val holder = QuestionHolder(questionView, questionContentView, questionHeadersView)
        val continueButton = questionContentView.findViewById<View>(R.id.buttonContinue) as Button
        question.headers.forEach {
            val headerTextView = TextView(context)
            headerTextView.text = it.htmlToSpanned()
            headerTextView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            headerTextView.setTextColor(resolveThemeData(context, R.attr.textColor))
            headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp14))
            holder.headersLayout.addView(headerTextView)
        }
        // type: 0 first step, 2 last step, 3 only step
        if (type == 0 || type == 3) questionHeadersView.findViewById<View>(R.id.viewStepLine).visibility = INVISIBLE

        val questionTextRaw = question.title.htmlToSpanned().toString()
        // Index 0 shows "1", index 1 shows "2", and so on.
        holder.stepCircleText.text = (index + 1).toString()
        holder.titleView.contentDescription = context.getString(R.string.fragment_survey_step_description, index + 1,
                context.getString(R.string.fragment_survey_question_collapsed), questionTextRaw)
        holder.titleView.text = question.title.htmlToSpanned()
        holder.titleView.setOnClickListener(this)
        // onClick reads this tag back to know which step was tapped.
        holder.titleView.tag = index
        holder.setActive(false)

        when (question) {
            is ChoiceQuestion -> {
                val radioGroup = RadioGroup(context)
                radioGroup.setPadding(0, resources.getDimensionPixelOffset(R.dimen.dp8), 0, resources.getDimensionPixelOffset(R.dimen.dp20))
                radioGroup.orientation = VERTICAL
                // The question is stored on the group itself as its tag, and one shared listener
                // object serves every group.
                radioGroup.tag = question
                radioGroup.setOnCheckedChangeListener(SingleChoiceCheckListener)

                // A "no answer" choice always comes first and starts checked. Unlike the answer
                // buttons, it has no key tag.
                val noAnswerButton = inflater.inflate(R.layout.fragment_survey_radio_button, radioGroup, false) as RadioButton
                noAnswerButton.text = context.getString(R.string.fragment_survey_no_answer)
                noAnswerButton.id = View.generateViewId()
                radioGroup.addView(noAnswerButton)
                noAnswerButton.toggle()

                // Each answer button carries its key as its tag. An empty answer value leaves the
                // layout's default text.
                for ((key, value) in question.answers) {
                    val radioButton = inflater.inflate(R.layout.fragment_survey_radio_button, radioGroup, false) as RadioButton
                    if (value.isNotEmpty()) radioButton.text = value.htmlToSpanned()
                    radioButton.id = View.generateViewId()
                    radioButton.tag = key
                    radioGroup.addView(radioButton)
                }

                questionContentView.findViewById<LinearLayout>(R.id.layoutStepContent).addView(radioGroup, 0)
            }
            is TextQuestion -> addEditTextField(question, questionContentView, question.maxLength)
            is NoteQuestion -> addEditTextField(question, questionContentView, null)
        }

        // On the last or only step, the lower line is hidden and the button becomes Send, handled
        // by ClickHandler instead of onClick. On earlier steps, Continue goes through onClick and
        // advances by one.
        when (type) {
            2, 3 -> {
                questionContentView.findViewById<View>(R.id.viewStepLine).visibility = INVISIBLE
                continueButton.setText(R.string.fragment_survey_send)
                continueButton.setOnClickListener(ClickHandler(this))
            }
            else -> {
                continueButton.setOnClickListener(this)
            }
        }
        questionContentView.findViewById<View>(R.id.buttonCancel).setOnClickListener(this)
        // Content starts hidden; selectStep expands it.
        questionContentView.findViewById<View>(R.id.layoutStepContent).visibility = GONE
        // This order places each step's headers, title row and content as three consecutive
        // children.
        addView(questionHeadersView)
        addView(questionView)
        addView(questionContentView)
        stepHolders.add(holder)
    }

    /**
     * Selecting the open step again, or an index at or past steps.size, does nothing. For example,
     * Continue on step 2 of 3 selects index 2, but a further index 3 would be ignored.
     */
    fun selectStep(index: Int, sendEvent: Boolean, scroll: Boolean) {
        if (index == selectedIndex || index >= steps.size) return
        if (selectedIndex >= 0) {
            // remove previous selection
            val previousHolder = stepHolders[selectedIndex]
            // An answered step swaps its number for the circle image and keeps its current circle
            // colour. An unanswered step goes back to the inactive colour and its number.
            if (steps[selectedIndex].isAnswered()) {
                previousHolder.stepCircleText.visibility = View.INVISIBLE
                previousHolder.stepCircleImage.visibility = View.VISIBLE
                previousHolder.titleView.contentDescription = context.getString(R.string.fragment_survey_step_description_answered, selectedIndex + 1, previousHolder.titleView.text)
            } else {
                previousHolder.setActive(false)
                previousHolder.titleView.contentDescription = context.getString(R.string.fragment_survey_step_description, selectedIndex + 1,
                        context.getString(R.string.fragment_survey_question_collapsed), previousHolder.titleView.text)
            }
            // Both the content and the headers collapse from their measured height to 0 over 600
            // ms.
            previousHolder.contentLayout.startAnimation(ViewAnimations.collapse(previousHolder.contentLayout, previousHolder.contentLayout.measuredHeight,
                    0, null).apply { duration = 600 })
            previousHolder.headersLayout.startAnimation(ViewAnimations.collapse(previousHolder.headersLayout, previousHolder.headersLayout.measuredHeight,
                    0, null).apply { duration = 600 })
            // Only when moving forward does the view follow the collapsing step.
            if (selectedIndex < index) scrollToStep(previousHolder)
        }
        val holder = stepHolders[index]
        holder.setActive(true)
        holder.titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
        AnimationHelper.expand(holder.contentLayout, holder.questionView, 600, null)
        AnimationHelper.expand(holder.headersLayout, holder.questionView, 600, null)
        // The scroll waits 600 ms, the same length as the expand animation, so it targets the
        // step's final position.
        if (scroll) scrollView!!.postDelayed({ scrollToStep(holder) }, 600)
        holder.titleView.contentDescription = context.getString(R.string.fragment_survey_step_description, index + 1,
                context.getString(R.string.fragment_survey_question_expanded), holder.titleView.text)
        // Only Continue asks for this, moving accessibility focus to the new step's number.
        if (sendEvent) holder.stepCircleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        selectedIndex = index
    }

    /**
     * The hit rects give this layout's position in its parent and the headers' position in this
     * layout. Their sum, minus the current scroll, is the distance to move, animated over 250 ms.
     * For example, a layout top of 40, headers top of 300 and scrollY of 100 scroll down by 240.
     */
    fun scrollToStep(holder: QuestionHolder) {
        val localRect = Rect()
        val descendantRect = Rect()
        getHitRect(localRect)
        holder.headersContainer.getHitRect(descendantRect)
        scrollView!!.smoothScrollBy(localRect.left + descendantRect.left - scrollView!!.scrollX, // left
                localRect.top + descendantRect.top - scrollView!!.scrollY, // top
                250)
    }

    /**
     * A title tap jumps to the tapped step without an accessibility event. Cancel is passed to
     * showError.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.buttonContinue -> selectStep(selectedIndex + 1, true, true)
            R.id.textViewTitle -> selectStep(v.tag as Int, false, true)
            R.id.buttonCancel -> surveyStepperListener.showError()
        }
    }

    /**
     * An inner class, so setActive can read the stepper's context to resolve theme colours.
     */
    inner class QuestionHolder(val questionView: View, questionContentView: View, val headersContainer: View) {
        val stepCircleText: TextView = questionView.findViewById(R.id.textViewStepCircle)
        val stepCircleImage: ImageView = questionView.findViewById(R.id.imageViewStepCircle)
        val titleView: TextView = questionView.findViewById(R.id.textViewTitle)
        val contentLayout: LinearLayout = questionContentView.findViewById(R.id.layoutStepContent)
        /**
         * The circle's background must be a GradientDrawable; otherwise this cast throws when the
         * holder is built.
         */
        val circleBackground: GradientDrawable = stepCircleText.background as GradientDrawable
        val headersLayout: LinearLayout = headersContainer.findViewById(R.id.layoutHeaders)

        /**
         * Blue accent when active, hint colour when not. In both cases the number is shown and the
         * image is hidden.
         */
        fun setActive(active: Boolean) {
            circleBackground.setColor(resolveThemeData(context, if (active) R.attr.blueAccent else R.attr.textColorHint))
            stepCircleImage.visibility = View.INVISIBLE
            stepCircleText.visibility = View.VISIBLE
        }
    }


}
