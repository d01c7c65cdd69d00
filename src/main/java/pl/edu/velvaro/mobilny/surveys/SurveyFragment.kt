/*
 * Shows one survey and lets the user answer and send it. createMainView inflates the layout and
 * reads the survey id from the arguments. When the base class delivers the model, bindData does
 * one of two things: for a survey already filled out it shows a blocking dialog, and otherwise it
 * fills the header according to the survey type and builds the question stepper. onStepRequested
 * allows a send only while isEditable is true and at least one real step is answered, then
 * launches sendSurveyAnswers. The companion's submitSurvey locks the inputs, removes the survey
 * from the page caches and the view models, and pops the back stack.
 */
package pl.edu.velvaro.mobilny.surveys

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import app.util3.PageCache
import app.ui.clicks.ClickDispatcher
import app.base.TimestampedModel
import app.base.usosViewModel
import androidx.lifecycle.lifecycleScope as lifecycleCoroutineScope
import databinding.FragmentSurveyBinding
import app.dialogs.listeners.DialogClickListener
import app.format.pickLocalized as localize
import app.dashboard.DashboardModuleModel
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.dashboard.DashboardViewModel
import pl.lodz.uni.musos.R
import survey.questions.ChoiceQuestion
import survey.questions.NoteQuestion
import survey.questions.Question
import survey.questions.QuestionsView
import survey.questions.TextQuestion
import survey.model.SurveyCache
import survey.model.SurveyModel
import survey.model.SurveyModel.SurveyType
import surveyui.CancelDialogClick
import app.surveys.ui.OpenUserDisplayLambda
import app.surveys.ui.sendSurveyAnswers
import kotlinx.coroutines.launch
import app.surveys.ui.ShowPersonDialogLambda
import app.surveys.ui.SurveyLinkClickListener
import app.util.Enableable
import app.util.htmlToSpanned
import app.util.popBackStackIfStacked
import app.util.setSelectableBackground
import app.util.showSnackbar
import app.util.showSnackbarResourceWithDefaults
import java.util.LinkedList

/**
 * The fragment acts as the stepper's QuestionsView, so step requests come back to onStepRequested.
 * As Enableable, each isEnabled call opens the leave dialog.
 */
class SurveyFragment : UsosFragment<SurveyViewModel, SurveyModel>(SurveyViewModel::class), QuestionsView, View.OnTouchListener, Enableable {
    override fun getTitleRes() = R.string.fragment_survey_title
    override val navItemId = R.id.nav_none
    lateinit var binding: FragmentSurveyBinding
    /**
     * Set to false by the first send attempt that passes the checks, and again in submitSurvey.
     * While it is false, onStepRequested does nothing.
     */
    var isEditable = true
    /**
     * Assigned in createMainView and read by submitSurvey to drop this survey from the caches and
     * lists.
     */
    lateinit var surveyId: String

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Acts only when the touched view's id is surveyAnswerText. Returning false leaves the
        // event unconsumed, so normal scrolling and text handling still run.
        when (view.id) {
            R.id.surveyAnswerText -> {
                when (event.actionMasked) {
                    MotionEvent.ACTION_UP -> {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    else -> {
                        // While the gesture is in progress, the parent is told not to intercept,
                        // so the answer text gets the movement. ACTION_UP hands control back.
                        view.parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSurveyBinding.inflate(inflater, container, false)
        binding.nestedScrollView.setOnTouchListener(this)
        binding.surveyStepperLayout.surveyStepperListener = this
        // The `!!` throws if the arguments or the "SURVEY_ID" string are missing. The key matches
        // SURVEY_ID_TAG.
        surveyId = arguments?.getString("SURVEY_ID")!!
        return binding.root
    }

    /**
     * Header for DEAN and UNDEFINED surveys: survey name and faculty only. The course id and the
     * whole lecturer section are hidden, and the icon shows general access.
     */
    fun bindSurveyDetails(it: SurveyModel) {
        binding.textViewCourseName.text = localize(it.name)
        binding.layoutCourseId.visibility = View.GONE
        binding.textViewClasstype.text = localize(it.faculty)
        binding.viewSeparator.visibility = View.GONE
        binding.textViewLecturersText.visibility = View.GONE
        binding.layoutLecturersContainer.visibility = View.GONE
        setAccessType(false)
        binding.layoutCourseName.requestFocus()
        binding.layoutCourseName.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
    }

    override fun bindData(_m: SurveyModel) {
        val model = _m as SurveyModel
        // A filled-out survey gets a dialog that cannot be cancelled, and only buttonLeave has a
        // handler. The early return means no header is bound and no steps are built.
        if (model.didIFillOut) {
            val dialog = Dialog(requireContext())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.fragment_survey_dialog_alert)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.findViewById<View>(R.id.buttonLeave).setOnClickListener(ClickDispatcher(dialog, this))
            dialog.show()
            return
        }
        when (model.surveyType) {
            SurveyType.LECTURER -> {
                val group = model.group
                // With a group, the course details become clickable. Link index 0 is on the course
                // name and index 1 on the course id, both handled by SurveyLinkClickListener.
                if (group != null) {
                    binding.textViewCourseName.text = localize(group.courseName)
                    binding.textViewClasstype.text = localize(group.classType)
                    // A null course id is shown as an empty string.
                    binding.textViewCourseId.text = group.courseId ?: ""
                    binding.textViewGroupNumber.text = getString(R.string.fragment_course_group_nr, group.groupNumber)
                    binding.textViewTermId.text = group.termId
                    setAccessType(true)
                    binding.layoutCourseName.setSelectableBackground(requireContext(), true)
                    binding.layoutCourseName.setOnClickListener(SurveyLinkClickListener(model, this, 0))
                    binding.layoutCourseId.visibility = View.VISIBLE
                    binding.layoutCourseId.setSelectableBackground(requireContext(), true)
                    binding.layoutCourseId.setOnClickListener(SurveyLinkClickListener(model, this, 1))
                    binding.layoutCourseName.requestFocus()
                    binding.layoutCourseName.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                } else {
                    // Without a group, the header falls back to the survey's name and faculty, but
                    // the lecturer part below still runs.
                    binding.textViewCourseName.text = localize(model.name)
                    binding.textViewClasstype.text = localize(model.faculty)
                    setAccessType(false)
                    binding.layoutCourseId.visibility = View.GONE
                }
                // This branch replaces any earlier PersonView with one for the lecturer.
                if (model.lecturer != null) {
                    binding.layoutLecturersContainer.removeAllViews()
                    binding.layoutLecturersContainer.addView(
                            PersonView(requireContext()).apply {
                                bindUser(model.lecturer)
                                setOnPersonClickListener(OpenUserDisplayLambda(this@SurveyFragment))
                                setOnMailClickListener(ShowPersonDialogLambda(this, this@SurveyFragment))
                            }
                    )
                } else {
                    // With no lecturer, the separator, the label and the container are all hidden.
                    binding.viewSeparator.visibility = View.GONE
                    binding.textViewLecturersText.visibility = View.GONE
                    binding.layoutLecturersContainer.visibility = View.GONE
                }
            }
            SurveyType.DEAN, SurveyType.UNDEFINED ->
                bindSurveyDetails(model)
            // A null type binds no header, yet the questions are still filled.
            null -> {}
        }
        fillQuestions(model)
    }

    override fun hideProgress() {
    }

    private fun fillQuestions(model: SurveyModel)  {
        binding.surveyStepperLayout.scrollView = binding.nestedScrollView
        with(binding.surveyStepperLayout) {
            // Clears the stepper so a repeated bindData does not pile up old steps and views.
            stepHolders.clear()
            steps.clear()
            removeAllViews()
            selectedIndex = -1
        }
        if (model.headlineHtml.isNullOrEmpty()) {
            binding.headlineHtml.visibility = View.GONE
            binding.viewSeparator2.visibility = View.GONE
        } else {
            binding.headlineHtml.visibility = View.VISIBLE
            binding.viewSeparator2.visibility = View.VISIBLE
            binding.headlineHtml.text = model.headlineHtml?.htmlToSpanned()
        }

        val questionsObjects = mutableListOf<Question>()
        val headers = LinkedList<String>()
        // Throws if the model has no question list.
        model.questions!!.forEach { question ->
            val id = question.id
            val questionText = question.text
            val answersObjects = question.answers
            val level = question.level
            val allowComment = question.allowComment
            val maxCommentLength = question.maxCommentLength
            // Maps each answer id to its localized text. Duplicate ids keep only the first. For
            // example, ids [a, a, b] give {a: first a's text, b: b's text}. Null answers or a null
            // id throw.
            val answers = answersObjects!!.groupBy { it.id!! }.mapValues { value ->
                localize(value.value.firstOrNull()?.text)
            }
            // headers works as a stack of ancestor texts cut down to the question's level.
            // Example: Q1 at level 0 sees [] and pushes Q1. Q2 at level 1 keeps [Q1] and pushes
            // Q2. Q3 at level 1 trims back to [Q1].
            while (headers.size > level) {
                headers.removeLast()
            }

            // A question with no answers and no comment field gets no step, but its text is still
            // pushed as a header for deeper questions.
            if (answers.isNotEmpty()) {
                // here we've got the choice question
                questionsObjects.add(ChoiceQuestion(id!!, localize(questionText), answers, headers.toList()))
            } else if (allowComment) {
                questionsObjects.add(TextQuestion(id!!, localize(questionText), headers.toList(), maxCommentLength))
            }
            headers.add(localize(questionText))
        }

        // The final comment note always goes last. onStepRequested leaves it out of the answered
        // check.
        if (model.hasFinalComment) {
            val stepperCommentTitle = this@SurveyFragment.resources.getString(R.string.fragment_survey_stepper_comment_title)
            questionsObjects.add(NoteQuestion(stepperCommentTitle))
        }
        with(binding.surveyStepperLayout) {
            steps.addAll(questionsObjects)
            removeAllViews()
            selectedIndex = -1
            // Examples: three steps get positions 0, 1, 2. Two steps get 0, 2. One step gets 3.
            // The breaks stop the loop once the last step is added.
            for (i in 0..steps.lastIndex) {
                // last argument is the step's position: 0 first, 1 middle, 2 last, 3 the only one
                if (steps.size == 1) {
                    addStep(steps[i], i, 3)
                    break
                }
                if (i == 0) {
                    addStep(steps[i], i, 0)
                } else if (i == steps.size - 1) {
                    addStep(steps[i], i, 2)
                    break
                } else {
                    addStep(steps[i], i, 1)
                }
            }
            // Opens the first step. With no steps, selectedIndex stays -1.
            if (steps.isNotEmpty()) {
                selectStep(0, false, false)
            }
        }
    }

    /**
     * true is used only when the survey has a group. It switches the icon and its content
     * description between group access and general access.
     */
    fun setAccessType(isPrivate: Boolean) {
        if (isPrivate) {
            binding.imageViewSurveyType.setImageResource(R.drawable.ic_group_grey600_48dp)
            binding.imageViewSurveyType.contentDescription = requireContext().getString(R.string.fragment_survey_type_group_access)
        }
        else {
            binding.imageViewSurveyType.setImageResource(R.drawable.ic_message_alert_grey600_24dp)
            binding.imageViewSurveyType.contentDescription = requireContext().getString(R.string.fragment_survey_type_general_access)
        }
    }

    /**
     * Each call opens a new leave dialog before returning true.
     */
    override fun isEnabled(): Boolean {
        showLeaveDialog()
        return true
    }

    /**
     * Leave goes through DialogClickListener with this fragment. Cancel uses CancelDialogClick.
     */
    fun showLeaveDialog() {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder
                .setMessage(R.string.fragment_survey_dialog_leave_text)
                .setPositiveButton(R.string.fragment_survey_dialog_button_leave, DialogClickListener(this))
                .setNegativeButton(R.string.cancel, CancelDialogClick)
        val alert = dialogBuilder.create()
        alert.show()
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val SURVEY_ID_TAG = "SURVEY_ID"

        /**
         * Locks every answer so it cannot be changed. Each step's input is taken as the first
         * child of its contentLayout. A cast to a different view type throws, while a missing
         * child is skipped.
         */
        fun submitSurvey(fragment: SurveyFragment) {
            with(fragment.binding.surveyStepperLayout) {
                for (i in 0..steps.lastIndex) {
                    if (steps[i] is ChoiceQuestion) {
                        (stepHolders[i].contentLayout.getChildAt(0) as RadioGroup?)?.run {
                            for (j in 0 until childCount) {
                                getChildAt(j).isClickable = false
                            }
                        }
                    } else if (steps[i] is TextQuestion) {
                        (stepHolders[i].contentLayout.getChildAt(0) as EditText?)?.run {
                            isFocusable = false
                        }
                    }
                }
            }
            // Blocks any later call to onStepRequested from sending again.
            fragment.isEditable = false
            // The -1 argument is passed through to showSnackbar as it stands.
            showSnackbar(
                    fragment.binding.root,
                    fragment.requireContext().getString(R.string.fragment_survey_sent),
                    -1
            )

            fragment.viewModel
            val id = fragment.surveyId

            // Removes the survey from the cached SurveyCache and writes it back only if that entry
            // existed.
            val surveyCache = PageCache.readFromCache<Any>(SurveyCache.CACHE_KEY) as SurveyCache?
            surveyCache?.remove(id)
            if (surveyCache != null) {
                PageCache.writeToCache(SurveyCache.CACHE_KEY, surveyCache)
            }
            // Casts the dashboard's survey list to MutableList and removes matches in place. The
            // model is written back even when it is null.
            val dashboardModel = PageCache.readFromCache<Any>(DashboardModuleModel.TAG) as DashboardModuleModel?
            (dashboardModel?.surveys as MutableList<SurveyModel>?)?.removeAll { item ->
                item.id == id
            }
            PageCache.writeToCache(DashboardModuleModel.TAG, dashboardModel)
            // Failures in the view model lookups or updates are swallowed, so the back stack is
            // still popped.
            runCatching {
                fragment.usosViewModel(SurveysListViewModel::class).updateModel {
                    it.surveys.removeAll {
                            s -> s.id == id
                    }
                }
                fragment.usosViewModel(DashboardViewModel::class).let {
                    // Reloads the dashboard into its own LiveData so it drops the sent survey.
                    it.loadModel(it.modelLiveData)
                }
            }
            fragment.popBackStackIfStacked()
        }
    }

    /**
     * An error also offers only the leave dialog.
     */
    override fun showError() {
        showLeaveDialog()
    }

    override fun onStepRequested(steps: List<Question>?) {
        if (!isEditable || steps == null) {
            return
        }

        // At least one answered step other than the note is needed. isEditable is cleared before
        // the coroutine starts, so taps during the send are ignored. The launch is tied to the
        // fragment's lifecycle scope. On failure a snackbar appears and isEditable stays true.
        if (steps.filterNot { it is NoteQuestion }.any { it.isAnswered() } && steps.isNotEmpty()) {
            isEditable = false
            lifecycleCoroutineScope.launch { sendSurveyAnswers(steps) }
        } else {
            showSnackbarResourceWithDefaults(binding.root, R.string.fragment_survey_error_message)
        }
    }
}
