/*
 * Shows the courses of one registration round for the term picked in a selector, and lets the user
 * register for a course, unregister from it, and choose a study programme and stage. A received
 * model flows through onModelReceived, which fills the term selector and the programme header, and
 * through prepareElements, which turns the chosen term's courses into list items. The adapter from
 * createAdapter sends each row click to a handler. Sign-on clicks pass a limit check and end in
 * onProgrammeSelected, which calls the registration API and then refreshes. The programme-choice
 * path goes showProgrammeSelection, then SelectProgrammeDialogFragment, then this fragment as
 * listener, then onProgrammesSelected, which builds the stage dialog.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.CourseRegistrationAdapter
import app.attendance.ClickActionListener
import app.base.TimestampedModel
import app.base.usosViewModel
import app.cache.UserModel
import app.courses.registration.CourseNameComparator2
import app.courses.registration.CourseUnregisterLambda
import app.courses.registration.CoursesModel
import app.courses.registration.SwitchTermIndexReference
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.format.getGenderString
import app.format.getLocalizedString
import app.ui.clicks.ClickDispatcher
import app.util.GenderedStringRes
import app.util.addFragmentWithDefaults
import app.util.showSnackbarWithDefaults as showSnackbar
import calendar2.StageConfirmClickListener as ActionClickListener
import pl.lodz.uni.musos.databinding.RegistrationsCoursesFragmentBinding
import androidx.lifecycle.lifecycleScope as lifecycleCoroutineScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.usosapi.registrationCoursesRegister
import pl.lodz.uni.musos.R
import androidx.core.os.bundleOf

/**
 * The fragment acts as the programme dialog's listener, so the dialog calls back into
 * onProgrammesSelected and onProgrammeSelected here.
 */
class CoursesFragment :
        UsosListFragment<CoursesViewModel, CoursesModel>(CoursesViewModel::class),
    SelectProgrammeDialogFragment.ProgrammeSelectionListener
{
    override val navItemId = R.id.nav_registrations
    override fun getTitleRes() = R.string.registrations_courses_title
    override val noItemsStringId = R.string.register_for_courses_courses_empty_list
    override val searchHintRes = R.string.register_for_courses_search_hint
    val hasActionBar = true

    // Set in createMainView; any method that reaches it before that throws
    // UninitializedPropertyAccessException.
    lateinit var coursesBinding: RegistrationsCoursesFragmentBinding

    // Read once from the arguments on first use and then cached. A missing argument gives null,
    // which means there is no limit. A non-numeric string throws NumberFormatException on first
    // access. For example, "3" gives a limit of 3.
    private val selectionLimit: Int? by lazy {
        val limitValue = arguments?.getString("COURSES_FRAGMENT_REGISTRATION_ROUND_LIMIT")?.toInt()
        limitValue
    }

    @SuppressLint("SetTextI18n")
    override fun onProgrammesSelected(
        courseRegistrationDetails: CourseRegistrationDetails,
        programme: StudentProgramme?,
        userProgrammes: List<StudentProgramme>?
    ) {
        // Builds a plain dialog instead of a DialogFragment. Its register button receives the
        // radio group, so it can read whichever stage is checked when it is clicked.
        val dialog = Dialog(this.requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.radiobutton_stage_dialog_layout)
        val stages = dialog.findViewById<View>(R.id.radioGroupStage) as RadioGroup
        dialog.findViewById<View>(R.id.buttonRegisterStage).setOnClickListener(
            ActionClickListener(dialog, stages, programme, this, courseRegistrationDetails)
        )
        dialog.findViewById<View>(R.id.buttonBack).setOnClickListener(
            ClickActionListener(this, courseRegistrationDetails, userProgrammes, dialog)
        )
        // Stage buttons are added only when the programme has stages; otherwise the dialog shows
        // an empty group.
        if (!programme?.stages.isNullOrEmpty()) {
            programme?.stages?.let { stageList ->
                stageList.forEach { (id, name, recruitmentName) ->
                    id ?: return@forEach
                    with(
                        LayoutInflater.from(requireContext()).inflate(
                            R.layout.fragment_survey_radio_button,
                            stages, false
                        ) as RadioButton
                    ) {
                        text = "${getLocalizedString(name)} ($recruitmentName)"
                        // A generated view id lets the RadioGroup check the button. The stage's
                        // own id is kept separately in the tag.
                        this.id = View.generateViewId()
                        tag = id
                        stages.addView(this)
                    }
                }
                // Preselects the first stage so that a stage is already chosen when the dialog
                // opens.
                stages.check(stages.getChildAt(0).id)
            }
        }
        dialog.show()
    }

    companion object {
        /**
         * Each gendered pair is resolved against the current user when shown, through pick or
         * getGenderString.
         */
        private val noDefaultProgramMessage = GenderedStringRes(
            R.string.register_for_courses_no_default_program_male,
            R.string.register_for_courses_no_default_program_female,
        )

        private val LIMIT_REACHED_STRING = GenderedStringRes(
            R.string.register_for_courses_register_limit_reached_male,
            R.string.register_for_courses_register_limit_reached_female,
        )

        val pinToProgrammeInfoMessage = GenderedStringRes(
            R.string.register_for_courses_pin_to_programme_info_male,
            R.string.register_for_courses_pin_to_programme_info_female,
        )

        /**
         * The same key string is read directly in onProgrammeSelected to find the round to
         * register into.
         */
        const val REGISTRATION_ROUND_ID = "COURSES_FRAGMENT_REGISTRATION_ROUND_ID"
    }

    override fun onModelReceived(model: CoursesModel) {
        model as CoursesModel
        coursesBinding.selectorView.apply {
            // Term names that are null are dropped by mapNotNull, so list positions can shift
            // relative to model.terms when some names are missing.
            setItems(model.terms.mapNotNull { it.name }, model.selectedTermIndex)
            onItemSelectedListener = SwitchTermIndexReference(viewModel)
        }
        // With no programmes, the method returns before touching the programme container, so the
        // container keeps its previous visibility.
        if (model.userProgrammes.isEmpty()) {
            return
        }
        // A null isPinRequired counts as not required. The programme header is shown only if at
        // least one course needs a pin.
        val anyPinRequired = model.courseDetails.any { it.isPinRequired == true }
        with(coursesBinding.chooseProgrammeContainer) {
            isVisible = anyPinRequired
        }
        if (!anyPinRequired) {
            return
        }
        if (model.userProgrammes.size > 1) {
            // The header text is set only when a current user exists, because the gendered message
            // needs one.
            UserModel.currentUser?.let {
                if (model.userProgrammes.none { it.id == model.selectedUserProgrammeId }) {
                    coursesBinding.textViewProgramme.text = getGenderString(
                        requireContext(),
                        it,
                        noDefaultProgramMessage)
                } else {
                    // Shows the first programme whose id matches selectedUserProgrammeId,
                    // formatted as "<programme id> - <localized description>".
                    coursesBinding.textViewProgramme.text = requireContext().getString(
                        R.string.register_for_courses_default_program,
                        model.userProgrammes
                            .filter { it.id == model.selectedUserProgrammeId }
                            .map { "${it.programme?.id} - ${getLocalizedString(it.programme?.description)}" }
                            .firstOrNull())
                }
            }

            // The change button is live only when there is more than one programme to choose from.
            coursesBinding.buttonChangeProgramme.apply {
                isVisible = true
                setOnClickListener(ClickDispatcher(this@CoursesFragment, model))
            }
        } else {
            // With exactly one programme, that programme is shown as the default and it cannot be
            // changed.
            coursesBinding.textViewProgramme.text = requireContext().getString(
                R.string.register_for_courses_default_program,
                model.userProgrammes
                    .first()
                    .let { "${it.programme?.id} - ${getLocalizedString(it.programme?.description)}" }
            )
            coursesBinding.buttonChangeProgramme.isVisible = false
        }
    }

    // Each handler reads a Serializable out of the row's bundle by key. A missing value or one of
    // the wrong type makes the click do nothing.
    override fun createAdapter(elements: List<ListItem>) =
        CourseRegistrationAdapter(
            elements,
            onItemClick = { bundle ->
                (
                    bundle.getSerializable("COURSES_FRAGMENT_REGISTRATION_ROUND_COURSE") as?
                        CourseRegistrationDetails
                    ).let { courseDetails ->
                        val courseId = courseDetails?.course?.id ?: return@let
                        // Navigation needs both a course id and a term id; without either one,
                        // nothing opens.
                        val termId = courseDetails.termId ?: return@let
                        app.util.addFragmentWithDefaults(
                            CourseFragment().apply {
                                arguments = bundleOf(
                                    "COURSE_ID" to courseId,
                                    "TERM_ID" to termId
                                )
                            },
                            fm
                        )
                    }
            },
            signOnClickHandler = {
                (
                    it?.getSerializable(
                        "COURSES_ITEM_VIEW_COURSE_REGISTRATION"
                    ) as? CourseRegistrationDetails
                    ).let { courseRegistrationDetails ->
                        courseRegistrationDetails ?: return@let
                        val selectedProgramm = it?.getSerializable(
                            "COURSES_ITEM_VIEW_SELECTED_PROGRAMME"
                        ) as? StudentProgramme
                        // The limit is checked before registering, and a missing model counts as 0
                        // active courses. With a limit of 2 and 2 active courses, only the
                        // snackbar appears.
                        if (selectionLimit != null) {
                            val currentActiveCount = viewModel.modelLiveData.value?.activeCourseCount ?: 0
                            if (currentActiveCount < selectionLimit!!) {
                                onProgrammeSelected(courseRegistrationDetails, selectedProgramm)
                            } else {
                                coursesBinding.root.showSnackbar(
                                    getString(LIMIT_REACHED_STRING.pick(UserModel.currentUser!!), selectionLimit)
                                )
                            }
                        } else {
                            onProgrammeSelected(courseRegistrationDetails, selectedProgramm)
                        }
                    }
            },
            signOffClickHandler = {
                (
                    it?.getSerializable(
                        "COURSES_ITEM_VIEW_COURSE_REGISTRATION"
                    ) as? CourseRegistrationDetails
                    ).let {
                        it ?: return@let
                        // Unregistering runs in the fragment's lifecycle scope, so it is cancelled
                        // if the fragment is destroyed.
                        lifecycleCoroutineScope.launch { CourseUnregisterLambda(this@CoursesFragment, it)() }
                    }
            },
            programmeSelectHandler = { bundle ->
                (
                    bundle?.getSerializable(
                        "COURSES_ITEM_VIEW_COURSE_REGISTRATION"
                    ) as? CourseRegistrationDetails
                    ).let { courseDetail ->
                        courseDetail ?: return@let
                        // The list cast is unchecked; only the null result from as? is guarded.
                        val programmes = bundle?.getSerializable(
                            "COURSES_ITEM_VIEW_USER_PROGRAMMES"
                        ) as? List<StudentProgramme>
                        // A missing programme list ends the click without opening the dialog.
                        programmes ?: return@let
                        showProgrammeSelection(courseDetail, programmes)
                    }
            }
        )

    // Returns no items when selectedTermIndex is outside terms, such as -1 or an empty term list.
    // Otherwise it keeps courses of that term that have a non-empty localized name and sorts them
    // with CourseNameComparator2.
    override fun prepareElements(model: CoursesModel): List<ContentItem> {
        model as CoursesModel

        val terms = model.terms
        val termIndex = model.selectedTermIndex.takeIf { it in terms.indices } ?: return emptyList()
        val termId = terms[termIndex].id

        val courseDetails = model.courseDetails.filter {
            getLocalizedString(it.course?.name).isNotEmpty() && it.termId == termId
        }.sortedWith(CourseNameComparator2())

        // Every kept course must have a course id, because description uses !!.
        return courseDetails.map { courseDetail ->
            ContentItem(
                title = getLocalizedString(courseDetail.course?.name),
                description = courseDetail.course?.id!!,
                arguments = bundleOf(
                    "COURSES_FRAGMENT_REGISTRATION_ROUND_COURSE" to courseDetail,
                    "COURSES_FRAGMENT_PROGRAMMES" to model.userProgrammes
                ),
            )
        }
    }

    override val recyclerView: RecyclerView
        get() = coursesBinding.recyclerView

    // Checks the round limit first so the dialog never opens once the limit is reached. For
    // example, with a limit of 3 and 3 active courses, only the snackbar appears.
    fun showProgrammeSelection(
        courseRegistrationDetails: CourseRegistrationDetails,
        studentProgrammes: List<StudentProgramme>?
    ) {
        // Registration limit of this round already reached
        selectionLimit?.let { limit ->
            val currentActiveCount = viewModel.modelLiveData.value?.activeCourseCount ?: 0
            if (currentActiveCount >= limit) {
                coursesBinding.root.showSnackbar(
                    getString(LIMIT_REACHED_STRING.pick(UserModel.currentUser!!), selectionLimit)
                )
                return
            }
        }

        val dialog = SelectProgrammeDialogFragment()
        dialog.courseRegistration = courseRegistrationDetails
        // A null programme list becomes empty, so the dialog always receives a list.
        dialog.userProgrammes = studentProgrammes ?: emptyList()
        // Registers this fragment as the callback for the dialog's selection.
        dialog.listener = this
        dialog.show(parentFragmentManager, "SelectProgrammeDialog")
    }

    // A public entry for registering that goes through the same path as a dialog selection.
    fun registerCourse(courseRegistrationDetails: CourseRegistrationDetails, programme: StudentProgramme?) =
        onProgrammeSelected(courseRegistrationDetails, programme)

    override fun onProgrammeSelected(
        courseRegistrationDetails: CourseRegistrationDetails,
        programme: StudentProgramme?
    ) {
        // Everything runs inside try. Any failure, including a missing round id (the String cast)
        // or a null course id, term id or pin flag (the !! calls), ends in the unsuccessful
        // snackbar.
        lifecycleCoroutineScope.launch {
            try {
                val registrationRound = arguments?.get("COURSES_FRAGMENT_REGISTRATION_ROUND_ID") as String
                // The limit is checked again here, because the count may have changed since the
                // click. Returning from this check still runs finally, so the list refreshes.
                selectionLimit?.let { limit ->
                    val currentActiveCount = viewModel.modelLiveData.value?.activeCourseCount ?: 0
                    if (currentActiveCount >= limit) {
                        coursesBinding.root.showSnackbar(
                            getString(LIMIT_REACHED_STRING.pick(UserModel.currentUser!!), selectionLimit)
                        )
                        return@launch
                    }
                }

                // Stage id and programme id are both null when no programme was chosen.
                registrationCoursesRegister(
                    registrationRound,
                    courseRegistrationDetails.course?.id!!,
                    courseRegistrationDetails.termId!!,
                    courseRegistrationDetails.isPinRequired!!,
                    programme?.id,
                    programme?.stageId
                )
                // Clears the cart view model's data after a successful registration.
                this@CoursesFragment.usosViewModel(CartViewModel::class).clearModel()
                coursesBinding.root.showSnackbar(getString(R.string.register_for_courses_register_successful))
            } catch (e: Exception) {
                coursesBinding.root.showSnackbar(
                    getString(R.string.register_for_courses_register_unsuccessful)
                )
            } finally {
                // Runs after success, failure and the limit return, so the list always reloads
                // from the server state.
                refresh()
            }
        }
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent set to true; the layout manager must be set before the
        // adapter can lay out rows.
        RegistrationsCoursesFragmentBinding.inflate(inflater, container, true).apply {
            coursesBinding = this
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
        }
        return coursesBinding.root
    }
}
