/*
 * Implements one click listener shared by many screens. Each constructor stores a fixed kind
 * number with a typed target and argument, and onClick switches on that kind to run the matching
 * action. The actions open fragments through addFragmentWithDefaults, copy account numbers to the
 * clipboard, forward list item arguments to adapter callbacks, update the meetings cart filter and
 * add timetable activities to the calendar. Each branch checks the stored types again with
 * require, so a target or argument of another type throws IllegalArgumentException when the view
 * is clicked, not when the listener is built.
 */
package app.ui.clicks

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import adapters.CourseCartAdapter
import adapters.CourseRegistrationAdapter
import bundles.BundleBuilder
import app.belnevik.model.ContentItem
import app.courses.registration.CourseRegistrationItemView
import app.courses.registration.CoursesModel
import app.animation.DialogDismissListener
import app.format.getGenderString
import app.format.pickLocalized
import app.cache.LangDictModel
import app.format.getLocalizedString
import app.grades.TermListAdapter
import app.attendance.ActionClickListener
import markers.OverloadMarker
import app.meetings.MeetingCartAdapter
import app.meetings.MeetingCartItemView
import app.meetings.MeetingsCartModel
import app.meetings.RegistrationMeetingDateView
import app.cache.UserModel
import app.payments3.AccountItem
import app.payments3.PlanChosenPayment
import app.payments3.PlanToChoosePayment
import app.payments3.ToPayPayment
import payments.ui.AccountItemView
import payments.ui.PlanChoiceCard
import payments.ui.PlanChoiceDialogView
import payments.ui.ToPayPaymentCard
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReport
import pl.edu.velvaro.mobilny.mobywatel.views.SimpleHtmlInfoView
import pl.edu.velvaro.mobilny.payments.InstallmentPlansFragment
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartViewModel
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFilter
import pl.edu.velvaro.mobilny.surveys.SurveyFragment
import pl.edu.velvaro.mobilny.tests.GarleZoFragment
import pl.edu.velvaro.mobilny.theses.SignDiplomaExamReportFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import pl.lodz.uni.musos.R
import app.search.HeaderSearchResult
import app.search.UnitSearchResult
import app.survey.list.SurveyListAdapter
import tests.model.TestFolder
import app.tests.node.FolderNodeView
import app.timetable.ActivityModel
import app.timetable.widgets.PersonItemView
import app.timetable.widgets.TimetableListItemView
import ui.list.UnitListAdapter
import usergroups.UserGroupsAdapter
import userdisplay.EmploymentPositionModel
import app.util.addCalendarEvent
import app.util.addFragmentWithDefaults
import app.util.copyToClipboard
import app.util.isNotEmpty
import app.util.parseMillis
import app.util.popBackStackIfStacked
import app.util.showUserMailDialog
import v0.ActivityHost

/**
 * Shared [View.OnClickListener]; [kind] selects which handler runs with the bound [target] and [argument].
 */
class ClickDispatcher private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : View.OnClickListener {

    /**
     * Every constructor only fixes the kind that onClick dispatches on, so the parameter types
     * decide which branch a caller reaches. Here the callback may be null, and the click then only
     * switches zoom on and off.
     */
    constructor(target: SimpleHtmlInfoView, argument: (() -> Unit)?) : this(0, target, argument)

    constructor(target: AccountItem, argument: AccountItemView) : this(1, target, argument)

    constructor(target: PlanChoiceDialogView, argument: Context) : this(2, target, argument)

    constructor(target: PlanChoiceCard, argument: Context) : this(3, target, argument)

    /**
     * The marker only tells this overload apart from the kind 3 constructor, which has the same
     * target and argument types. Its value is not stored, so passing null still selects kind 4,
     * the plan that is still to be chosen.
     */
    constructor(target: PlanChoiceCard, argument: Context, marker: OverloadMarker?) : this(4, target, argument)

    constructor(target: ToPayPayment, argument: ToPayPaymentCard) : this(5, target, argument)

    constructor(target: TermListAdapter, argument: ContentItem) : this(6, target, argument)

    constructor(target: CoursesFragment, argument: CoursesModel) : this(7, target, argument)

    constructor(target: CourseRegistrationItemView, argument: CourseRegistrationDetails) : this(8, target, argument)

    constructor(target: ((RegistrationRound) -> Unit), argument: RegistrationRound) : this(9, target, argument)

    constructor(target: CourseCartAdapter, argument: ContentItem) : this(10, target, argument)

    constructor(target: CourseRegistrationAdapter, argument: ContentItem) : this(11, target, argument)

    internal constructor(target: MeetingCartItemView, argument: ContentItem) : this(12, target, argument)

    internal constructor(target: MeetingCartItemView, argument: MeetingParticipant) : this(13, target, argument)

    /**
     * Kind 15 is declared before kind 14, but only the number passed on matters to onClick.
     */
    internal constructor(target: MeetingCartAdapter, argument: Meeting) : this(15, target, argument)

    constructor(target: RegistrationMeetingDateView, argument: MeetingDate) : this(14, target, argument)

    constructor(target: MeetingsCartFragment, argument: MeetingsCartModel) : this(16, target, argument)

    constructor(target: MeetingsCartFragment, argument: MeetingsFilter) : this(17, target, argument)

    /**
     * Both values may be null. Kind 18 then opens nothing when there is no faculty id, and passes
     * a null fragment manager to addFragmentWithDefaults unchanged.
     */
    constructor(target: EmploymentPositionModel?, argument: FragmentManager?) : this(18, target, argument)

    /**
     * The lambda receives the search result's referencedFilterType, not the result itself.
     */
    internal constructor(target: ((Any?) -> Unit), argument: HeaderSearchResult) : this(19, target, argument)

    constructor(target: UnitSearchResult, argument: FragmentManager?) : this(20, target, argument)

    constructor(target: Dialog, argument: SurveyFragment) : this(21, target, argument)

    constructor(target: SurveyListAdapter, argument: ContentItem) : this(22, target, argument)

    constructor(target: TestFolder, argument: FolderNodeView) : this(23, target, argument)

    constructor(target: DiplomaExamReport, argument: FragmentManager?) : this(24, target, argument)

    constructor(target: ActivityModel, argument: Context?) : this(25, target, argument)

    constructor(target: PersonItemView, argument: UserModel) : this(26, target, argument)

    constructor(target: ActivityModel, argument: TimetableListItemView) : this(27, target, argument)

    constructor(target: UnitListAdapter, argument: ContentItem) : this(28, target, argument)

    constructor(target: UserGroupsAdapter, argument: String) : this(29, target, argument)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        // Only the kind selects a branch, not the order of the branches. Kinds 0 to 28 have their
        // own branches, and any other value falls into else. The constructors only produce 29 as
        // such a value.
        when (kind) {
            0 -> with(target) {
                require(this is SimpleHtmlInfoView)
                val onClick = argument as (() -> Unit)?
                try {
                    // Zoom is on only while the callback runs. The finally block turns it off
                    // again even if the callback throws, so the view does not stay zoomable after
                    // the click.
                    zoomEnabled = true
                    onClick?.invoke()
                } finally {
                    zoomEnabled = false
                }
            }
            2 -> with(target) {
                require(this is PlanChoiceDialogView)
                require(argument is Context)
                // The info dialog is cancelled before the host handles back. The Context argument
                // must also be an ActivityHost, or the cast throws ClassCastException.
                choiceInfoDialog?.cancel()
                (argument as ActivityHost).onBackPressed()
            }
            4 -> with(target) {
                require(this is PlanChoiceCard)
                require(argument is Context)
                // Kind 4 passes false and the payment as a PlanToChoosePayment, while kind 3
                // passes true and it as a PlanChosenPayment. The casts allow null, so a null
                // payment reaches the fragment as null, but a payment of the other type throws.
                val fragment = InstallmentPlansFragment(false, payment as PlanToChoosePayment?, null)
                addFragmentWithDefaults(fragment, (argument as ActivityHost).supportFragmentManager, true)
            }
            3 -> with(target) {
                require(this is PlanChoiceCard)
                require(argument is Context)
                val fragment = InstallmentPlansFragment(true, null, payment as PlanChosenPayment?)
                addFragmentWithDefaults(fragment, (argument as ActivityHost).supportFragmentManager, true)
            }
            1 -> with(target) {
                require(this is AccountItem)
                require(argument is AccountItemView)
                // A null account number becomes an empty string. copyToClipboard is given the
                // parent of the item view, not the item view.
                copyToClipboard(this@with.account.accountNumber.orEmpty(), argument.parent as View)
            }
            5 -> with(target) {
                require(this is ToPayPayment)
                require(argument is ToPayPaymentCard)
                copyToClipboard(this@with.accountNumber.orEmpty(), argument.parent as View)
            }
            6 -> with(target) {
                require(this is TermListAdapter)
                require(argument is ContentItem)
                // Kinds 6, 10, 11, 22 and 28 all work the same way: the item's own arguments go to
                // the adapter's onItemClick unchanged.
                this@with.onItemClick.invoke(argument.arguments)
            }
            7 -> with(target) {
                require(this is CoursesFragment)
                require(argument is CoursesModel)
                val dialog = Dialog(this@with.requireContext())
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.choose_programme_layout)
                // UserModel.current() must not be null here, because the !! throws
                // NullPointerException when no user is loaded.
                dialog.findViewById<TextView>(R.id.descriptionTextView).text =
                    getGenderString(requireContext(), UserModel.current()!!, CoursesFragment.pinToProgrammeInfoMessage)
                val radioGroup = dialog.findViewById<View>(R.id.radioGroup) as RadioGroup
                // Save gets the fragment, the dialog and the radio group, so it can read the
                // checked button. Cancel only dismisses the dialog.
                dialog.findViewById<View>(R.id.buttonSave).setOnClickListener(
                    ActionClickListener(this@with, dialog, radioGroup)
                )
                dialog.findViewById<View>(R.id.buttonCancel).setOnClickListener(
                    DialogDismissListener(dialog, 2)
                )

                val userProgrammes = argument.userProgrammes
                val defaultButton = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    .let { it as LayoutInflater }
                    .inflate(R.layout.fragment_survey_radio_button, radioGroup, false) as RadioButton
                // The default button carries a null tag, while each programme button below carries
                // its store. This keeps the no-default choice apart from the real programmes.
                defaultButton.text = defaultButton.context.getString(R.string.register_for_courses_no_default_program)
                defaultButton.id = View.generateViewId()
                defaultButton.tag = null

                radioGroup.addView(defaultButton)

                // Each entry is split into store and programme. A programme whose localized
                // description is Math and whose id is 12 gets the label "Math (12)".
                for ((store, programme) in userProgrammes) {
                    val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                        .let { it as LayoutInflater }
                    val radio = inflater.inflate(R.layout.fragment_survey_radio_button, radioGroup, false) as RadioButton
                    radio.text = "${programme?.description.getLocalizedString()} (${programme?.id})"
                    radio.id = View.generateViewId()
                    radio.tag = store

                    radioGroup.addView(radio)
                }

                // Matching is by each entry's id against selectedUserProgrammeId. If the third
                // entry matches, index 2 checks child 3, and no match gives -1, which checks the
                // default button.
                val initialProgrammeIndex = userProgrammes.indexOfFirst {
                    it.id == argument.selectedUserProgrammeId
                }

                // Child 0 is the "no default programme" button, so programme buttons are shifted by one.
                radioGroup.check(radioGroup.getChildAt(if (initialProgrammeIndex == -1) 0 else (initialProgrammeIndex + 1)).id)
                // The dialog is shown only after every button is added and one is checked, so it
                // never opens with no selection.
                dialog.show()
            }
            8 -> with(target) {
                require(this is CourseRegistrationItemView)
                require(argument is CourseRegistrationDetails)
                // The registration details travel in a bundle under the key the sign-off handler
                // is built with.
                this@with.onSignOffClickHandler(
                    BundleBuilder.build("COURSES_ITEM_VIEW_COURSE_REGISTRATION" to argument)
                )
            }
            // The target is cast unchecked to a function of RegistrationRound, and the round is
            // passed to it directly.
            9 -> with(target as (RegistrationRound) -> Unit) {
                require(argument is RegistrationRound)
                this@with.invoke(argument)
            }
            10 -> with(target) {
                require(this is CourseCartAdapter)
                require(argument is ContentItem)
                this@with.onItemClick.invoke(argument.arguments)
            }
            11 -> with(target) {
                require(this is CourseRegistrationAdapter)
                require(argument is ContentItem)
                this@with.onItemClick.invoke(argument.arguments)
            }
            12 -> with(target) {
                require(this is MeetingCartItemView)
                require(argument is ContentItem)
                // ?.invoke skips the call when no sign-off handler is set.
                this@with.onSignOffItemClickHandler?.invoke(argument)
            }
            13 -> with(target) {
                require(this is MeetingCartItemView)
                require(argument is MeetingParticipant)
                // The participant must have at least one public note, because first() throws
                // NoSuchElementException on an empty list. Only the first note's text is passed,
                // with null turned into an empty string.
                this@with.onNoteClickHandler?.invoke(argument.publicNotes.first().publicNote.orEmpty())
            }
            14 -> with(target) {
                require(this is RegistrationMeetingDateView)
                require(argument is MeetingDate)
                this@with.onSignOffItemClickHandler(argument)
            }
            15 -> with(target) {
                require(this is MeetingCartAdapter)
                require(argument is Meeting)
                // Only the meeting id is put into the bundle, so the receiver has to look the
                // meeting up again.
                this@with.onItemClick2.invoke(BundleBuilder.build("MEETINGS_FRAGMENT_MEETING_ID" to argument.id))
            }
            16 -> with(target) {
                require(this is MeetingsCartFragment)
                require(argument is MeetingsCartModel)
                this@with.showAddToCalendarDialog(argument, true)
            }
            17 -> with(target) {
                require(this is MeetingsCartFragment)
                require(argument is MeetingsFilter)
                // The fragment's viewModel must be a MeetingsCartViewModel, or the cast throws.
                val viewModel = this@with.viewModel as MeetingsCartViewModel
                val currentModel = viewModel.modelLiveData.value
                currentModel?.let {
                    it as MeetingsCartModel
                    // The new model keeps the meetings, terms and timestamp and replaces only the
                    // filter. The cache is therefore not treated as freshly updated.
                    val newModel = MeetingsCartModel(
                        it.meetings, it.terms, argument, it.lastUpdateTimestampMs
                    )
                    // Live data is updated before the cache is written. When the live data holds
                    // no model yet, neither step runs and the filter click is ignored.
                    viewModel.modelLiveData.value = newModel
                    viewModel.saveToCache(newModel)
                }
            }
            18 -> with(target) {
                val model = this as EmploymentPositionModel?
                val fragmentManager = argument as FragmentManager?
                if ((model?.facultyId ?: "").isNotBlank()) {
                    val fragment = UnitFragment()
                    fragment.arguments = BundleBuilder.build("UNIT_ID" to (model?.facultyId ?: ""))
                    addFragmentWithDefaults(fragment, fragmentManager)
                }
            }
            19 -> with(target as (Any?) -> Unit) {
                require(argument is HeaderSearchResult)
                this@with.invoke(argument.referencedFilterType)
            }
            20 -> with(target) {
                require(this is UnitSearchResult)
                val fragmentManager = argument as FragmentManager?
                if (!this@with.model.id.isNullOrBlank()) {
                    val fragment = UnitFragment()
                    fragment.arguments = BundleBuilder.build("UNIT_ID" to model.id)
                    addFragmentWithDefaults(fragment, fragmentManager)
                }
            }
            21 -> with(target) {
                require(this is Dialog)
                require(argument is SurveyFragment)
                // The dialog is dismissed first, and then the survey screen is popped if it is on
                // the back stack.
                this@with.dismiss()
                argument.popBackStackIfStacked()
            }
            22 -> with(target) {
                require(this is SurveyListAdapter)
                require(argument is ContentItem)
                this@with.onItemClick.invoke(argument.arguments)
            }
            23 -> with(target) {
                require(this is TestFolder)
                require(argument is FolderNodeView)
                val fragment = GarleZoFragment()
                // The folder's root and current node ids go to the fragment together with a title
                // that comes from resources.
                fragment.arguments = BundleBuilder.build(
                    "TEST_ROOT_NODE_ID" to this@with.rootNodeId,
                    "TEST_NODE_CURRENT" to this@with.nodeId,
                    "TEST_NODE_TITLE" to argument.resources.getString(R.string.fragment_test_folder_title))

                // The folder view's context must be an ActivityHost, because its fragment manager
                // hosts the new screen.
                addFragmentWithDefaults(fragment, (argument.context as ActivityHost).supportFragmentManager, true)
            }
            24 -> with(target) {
                require(this is DiplomaExamReport)
                val fragmentManager = argument as FragmentManager?
                if (this@with.id.isNotEmpty()) {
                    val fragment = SignDiplomaExamReportFragment()
                    fragment.arguments = BundleBuilder.build("report_id" to this@with.id)
                    addFragmentWithDefaults(fragment, fragmentManager)
                }
            }
            25 -> with(target) {
                require(this is ActivityModel)
                // The context may be null. The title joins course name and class type with " - ",
                // and null parts are dropped, so "Algebra" and "Lecture" give "Algebra - Lecture".
                val context = argument as Context?
                val title = TextUtils.join(" - ", listOfNotNull(this@with.course?.name.getLocalizedName(),
                    this@with.course?.classtype.getLocalizedName()))

                // The location is built the same way: a null location name with room 101 gives
                // just "101", with no separator.
                val location = TextUtils.join(" - ", listOfNotNull(this@with.activityLocation?.name.getLocalizedName(),
                    this@with.activityLocation?.roomNumber))

                // Start and end times are converted separately, each with 0L passed to parseMillis
                // as its default argument.
                val beginTimeMillis: Long = parseMillis(this@with.startTime, 0L)
                val endTimeMillis: Long = parseMillis(this@with.endTime, 0L)

                addCalendarEvent(title, location, beginTimeMillis, endTimeMillis, context)
            }
            26 -> with(target) {
                require(this is PersonItemView)
                require(argument is UserModel)
                // The person view's context must be an ActivityHost. The mail dialog gets its
                // fragment manager and the selected user.
                context.showUserMailDialog((context as ActivityHost).supportFragmentManager, argument)
            }
            27 -> with(target) {
                require(this is ActivityModel)
                require(argument is TimetableListItemView)
                // Kind 27 builds the same title and location as kind 25, but takes the calendar
                // context from the timetable list item view.
                val title = TextUtils.join(" - ", listOfNotNull(
                    this@with.course?.name.getLocalizedName(),
                    this@with.course?.classtype.getLocalizedName()))

                val location = TextUtils.join(" - ", listOfNotNull(
                    this@with.activityLocation?.name.getLocalizedName(),
                    this@with.activityLocation?.roomNumber))

                val beginTimeMillis: Long = parseMillis(this@with.startTime , 0L)
                val endTimeMillis: Long = parseMillis(this@with.endTime, 0L)

                addCalendarEvent(title, location, beginTimeMillis, endTimeMillis, argument.context)
            }
            28 -> with(target) {
                require(this is UnitListAdapter)
                require(argument is ContentItem)
                this@with.onItemClick.invoke(argument.arguments)
            }
            else -> with(target) {
                require(this is UserGroupsAdapter)
                require(argument is String)
                // Kind 29 ends here: the string argument, such as an email address, goes to the
                // adapter's delete listener.
                this@with.onEmailDeleteListener.invoke(argument)
            }
        }
    }
}

/** A course's or room's name in the app's language */
private fun LangDictModel?.getLocalizedName() = pickLocalized(this)
