/*
 * Shows one user's profile and, below it, that user's timetable, all in a single ListView whose
 * header holds the profile and the filter tabs. createMainView inflates the layout, binds the
 * header and wires the tabs. bindData receives a UserModel, rebuilds the adapter's five timetable
 * lists, sets the header date text for the current filter and then calls bindUser to fill the
 * profile views. The viewFilter field is shared by selectViewFilter and bindData, so a rebind
 * keeps the tab the user last picked. onClick is the single click handler for the tabs, the
 * profile rows and the adapter's item buttons, and it tells them apart by view id and view tags.
 */
package pl.edu.velvaro.mobilny.userdisplay

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import layoutbinding.GroupItemBinding
import com.squareup.picasso.Picasso
import app.format.UserColorUtils
import app.format.getLocalizedString
import app.format.pickLocalized
import app.util.formatDate
import app.util.moveToWeekStart
import app.util.formatTimeRange
import app.util.parseMillis
import app.util.openUrl
import app.util.addCalendarEvent
import app.util.openMapLocation
import app.util.setSelectableBackground
import app.util.addFragmentWithDefaults
import app.util.showUserMailDialog
import app.util.DateUtils
import app.meetings.todayCalendar
import userdisplay.DatePickLambda
import java.util.Calendar
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.entities.progs.ProgrammeStatus
import pl.edu.velvaro.mobilny.entities.users.EmailAccess
import pl.edu.velvaro.mobilny.cyretia.CyreTiaFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import databinding.UserDisplayBinding
import app.cache.UserModel
import app.timetable.ActivityModel
import timetable.TimetableListAdapter
import timetable.TimetableListAdapter.ViewFilter
import timetable2.TimetableListItem
import timetable2.TimetableListItemActivity
import timetable2.TimetableListItemSeparator
import pl.lodz.uni.musos.R

/**
 * Serves as the click listener for header views and, through adapter.listener, for the timetable
 * adapter. Those clicks reach onClick, which reads tags such as course_id, term_id, latitude and
 * longitude from the clicked view.
 */
class UserDisplayFragment : UsosFragment<UserViewModel, UserModel>(UserViewModel::class),
    View.OnClickListener {
    override fun getTitleRes()
            = R.string.fragment_employee_title

    override val navItemId
            get() = R.id.nav_none

    /**
     * Read from the "USER_ID" argument in createMainView and passed on unchanged to the meetings
     * screen.
     */
    private var userId: String? = null

    private lateinit var listView: ListView
    private lateinit var fragmentView: View
    private lateinit var binding: UserDisplayBinding
    private lateinit var adapter: TimetableListAdapter
    /**
     * Survives rebinds: bindData reapplies this filter to the adapter and the header, so new data
     * does not reset the selected tab.
     */
    private var viewFilter = ViewFilter.TODAY //today by default
    /**
     * Stays true until createMainView reads the Timetable feature flag. bindData uses it to hide
     * the timetable section, and it never shows that section again.
     */
    private var timetableEnabled: Boolean = true

    /**
     * Uses !! on the current model, so it throws if no model has been delivered yet. Both callers
     * are the mail button and the email row, and bindUser only gives those views this listener
     * while it binds a model.
     */
    fun sendEmail() {
        requireContext().showUserMailDialog(parentFragmentManager, viewModel.modelLiveData.value!!)
    }

    /**
     * Clears the selection on all five filter tabs, then selects only the tapped one. CUSTOM_WEEK
     * leaves the header text as it is, because bindData sets it once the chosen week is
     * loaded.
     */
    fun selectViewFilter(filter: ViewFilter, view: View) {
        // A fresh instance of the current time, so the day and week offsets below never move a
        // shared calendar.
        val calendar = Calendar.getInstance()
        val noActivitiesTextView = binding.fragmentTimetableListHeader.textViewNoActivities
        binding.fragmentTimetableListHeader.textViewNextWeek.isSelected = false
        binding.fragmentTimetableListHeader.textViewToday.isSelected = false
        binding.fragmentTimetableListHeader.textViewTomorrow.isSelected = false
        binding.fragmentTimetableListHeader.textViewAnotherWeek.isSelected = false
        binding.fragmentTimetableListHeader.textViewWeek.isSelected = false
        view.isSelected = true
        // The adapter filter is set before the empty check below, because hasItems is asked about
        // the same filter.
        adapter.filter = filter
        viewFilter = filter
        when (filter) {
            ViewFilter.TODAY -> showSingleDayHeader(calendar)
            ViewFilter.TOMORROW -> {
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                showSingleDayHeader(calendar)
            }
            ViewFilter.WEEK -> showWeekHeader(calendar)
            ViewFilter.NEXT_WEEK -> {
                calendar.add(Calendar.DAY_OF_YEAR, 7)
                showWeekHeader(calendar)
            }
            ViewFilter.CUSTOM_WEEK -> {}
        }
        // Shows the "no activities" label only when the adapter's list for the chosen filter is
        // empty.
        noActivitiesTextView.visibility = if (adapter.hasItems(filter)) GONE else VISIBLE
    }

    @SuppressLint("SetTextI18n")
    fun showSingleDayHeader(calendar: Calendar) {
        val daysOfWeek = resources.getStringArray(R.array.days_of_week)
        // the array starts on Monday, Calendar weeks on Sunday
        val dayIndex = calendar[Calendar.DAY_OF_WEEK] - 2
        // Example: Sunday has DAY_OF_WEEK 1, which gives -1 and maps to index 6. Monday has 2 and
        // maps to 0. Saturday has 7 and maps to 5.
        val day = daysOfWeek[if (dayIndex < 0) 6 else dayIndex % 7]
        // The text is the day name, a comma, then the date in dd.MM.yyyy form.
        binding.fragmentTimetableListHeader.textViewSingleDay.text = day.toString() + ", " + formatDate(calendar.time, "dd.MM.yyyy")
    }

    /**
     * Fills every profile view from the model. Each section either clears its container before
     * adding rows or hides itself, so calling this again after a rebind does not duplicate rows.
     * Sections with no data are set to GONE.
     */
    fun bindUser(userModel: UserModel) {
        val textViewAvatar = binding.textViewAvatar
        val color = UserColorUtils.userColor(userModel.userId, requireContext())
        val initials = userModel.initials()
        textViewAvatar.visibility = VISIBLE
        (textViewAvatar.background as GradientDrawable).setColor(color)
        textViewAvatar.text = initials ?: ""

        // If photos or the URL is null, the safe call yields null and the comparison with false
        // fails. In that case, and for URLs containing "blank-", the initials stay visible instead
        // of a photo.
        if (userModel.photos?.photo200x200?.contains("blank-") == false) {
            Picasso.get()
                    .load(userModel.photos!!.photo200x200)
                    .into(binding.userImageAvatar, null)
            binding.textViewAvatar.visibility = GONE
        }

        binding.textViewEmployeeName.text = userModel.fullName()
        // A user with no title and studentStatus 2 gets a male or female student label. A user
        // with a non-empty title gets that title. Anyone else has the title view hidden.
        if (userModel.titles?.getFullTitle().isNullOrEmpty() && userModel.studentStatus == 2) {
            binding.textViewEmployeeTitle.text =
                if (userModel.isMale())
                getString(R.string.fragment_student_male)
            else
                getString(R.string.fragment_student_female)
        }
        else if (userModel.titles?.getFullTitle()?.isNotEmpty() == true) {
            binding.textViewEmployeeTitle.text = userModel.titles!!.getFullTitle()
            binding.textViewEmployeeTitle.visibility = VISIBLE
        }
        else
            binding.textViewEmployeeTitle.visibility = GONE

        val programmes = userModel.studentProgrammes
        // Cleared first so that a repeated bind replaces the programme rows instead of appending
        // to them.
        val layoutStudiesContainer = binding.layoutStudies.findViewById<View>(R.id.layoutStudiesContainer) as LinearLayout
        layoutStudiesContainer.removeAllViews()
        if (programmes.isEmpty()) {
            binding.layoutStudies.visibility = GONE
        } else {
            for (programme in programmes) {
                val view = layoutInflater.inflate(R.layout.fragment_user_info_faculties, layoutStudiesContainer, false)
                val textViewTitle = view.findViewById<TextView>(R.id.textViewPrimary)
                val textViewStatus = view.findViewById<TextView>(R.id.textViewSecondary)
                textViewTitle.text = programme.programme?.name.getLocalizedString()
                // Both kinds of graduation show the same text. A null status becomes null, and
                // listOfNotNull then drops it.
                val status = when (programme.status) {
                    ProgrammeStatus.ACTIVE -> getString(R.string.fragment_user_active_student)
                    ProgrammeStatus.CANCELLED -> getString(R.string.fragment_user_study_cancelled)
                    ProgrammeStatus.GRADUATED_BEFORE_DIPLOMA -> getString(R.string.fragment_user_before_diploma)
                    ProgrammeStatus.GRADUATED_DIPLOMA -> getString(R.string.fragment_user_graduated)
                    ProgrammeStatus.GRADUATED_END_OF_STUDY -> getString(R.string.fragment_user_graduated)
                    null -> null
                }
                val startDate = programme.admissionDate
                // Joins status and admission text with ", ". With both present it shows "status,
                // admission…", with one only that part, and with neither an empty string.
                textViewStatus.text = TextUtils.join(", ", listOfNotNull(
                    status,
                    startDate?.let { getString(R.string.fragment_user_study_admission,startDate) }
                ))

                val imageView = view.findViewById<ImageView>(R.id.imageViewFaculty)
                val logoUrl = programme.programme?.faculty?.logoUrls?.photo50x50
                if (logoUrl != null) {
                    imageView.isVisible = true
                    Picasso.get()
                        .load(logoUrl)
                        .into(imageView, null)
                }
                else
                    imageView.isVisible = false
                layoutStudiesContainer.addView(view)
            }
            binding.layoutStudies.visibility = VISIBLE
        }
        // Meetings are offered only to staff (staffStatus above 0) and only when both the
        // Registrations module and its Meetings element are enabled.
        binding.meetingsContainer.visibility = if (userModel.staffStatus > 0
            && FeaturesChecker.isEnabled(Feature.Module.Registrations)
            && FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Meetings)) VISIBLE else GONE

        // The container is cleared only when there are positions. When there are none, the whole
        // section is hidden instead.
        if (userModel.employmentPositions.any()) {
            binding.layoutEmploymentPositionsContainer.removeAllViews()
            userModel.employmentPositions.forEach {
                val emplPosition = GroupItemBinding.inflate(layoutInflater, binding.layoutEmploymentPositionsContainer, false)
                emplPosition.apply {
                    textViewPrimary.text = pickLocalized(it.facultyName)
                    textViewSecondary.text = pickLocalized(it.positionName)
                    if (it.logoUrl != null) {
                        imageViewFaculty.isVisible = true
                        Picasso.get()
                            .load(it.logoUrl)
                            .into(imageViewFaculty, null)
                    } else {
                        imageViewFaculty.isVisible = false
                    }
                    // A null faculty id becomes "", which the layoutLocation branch of onClick
                    // treats as "do nothing".
                    layoutLocation.tag = it.facultyId ?: ""
                    layoutLocation.setOnClickListener(this@UserDisplayFragment)
                    layoutLocation.setSelectableBackground(requireContext(), true)
                }
                binding.layoutEmploymentPositionsContainer.addView(emplPosition.root)
            }
            binding.layoutEmploymentPositions.visibility = VISIBLE
        } else {
            binding.layoutEmploymentPositions.visibility = GONE
        }

        val officeHours = listOf(
            binding.textViewOfficeHoursText,
            binding.textViewOfficeHours,
            binding.imageViewOfficeHours,
        )
        // The label, the text and the icon are hidden together when the localized office hours are
        // blank.
        officeHours.forEach { it.visibility = if (pickLocalized(userModel.officeHours).isBlank()) GONE else VISIBLE }
        binding.textViewOfficeHours.text = pickLocalized(userModel.officeHours)

        binding.layoutPhoneNumbersContainer.removeAllViews()
        if (userModel.phoneNumbers.isNotEmpty()) {
            for (phoneNumber in userModel.phoneNumbers) {
                // The listView is passed only for layout parameters. The row is attached to the
                // phone container below.
                val view = layoutInflater.inflate(R.layout.fragment_common_phone_number, listView, false)
                view.findViewById<TextView>(R.id.textViewPhoneNumber).text =
                    phoneNumber
                view.setSelectableBackground(requireContext(), true)
                view.setOnClickListener {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
                }
                binding.layoutPhoneNumbersContainer.addView(view)
            }
        }

        val rawUser = userModel.rawUser
        // With no access or no email the mail button becomes INVISIBLE, so it keeps its space,
        // while the icon and text are removed. Any other access value shows all three and routes
        // the button to sendEmail.
        if (rawUser.emailAccess == EmailAccess.NO_ACCESS || rawUser.emailAccess == EmailAccess.NO_EMAIL) {
            binding.imageButtonMail.visibility = INVISIBLE
            binding.imageViewMail.visibility = GONE
            binding.textViewMail.visibility = GONE
        } else {
            binding.imageButtonMail.visibility = VISIBLE
            binding.imageViewMail.visibility = VISIBLE
            binding.textViewMail.visibility = VISIBLE
            binding.imageButtonMail.setOnClickListener(this)
            // PLAINTEXT with an address shows it and sends row taps to sendEmail. REQUIRE_CAPTCHA
            // with a URL shows a prompt and opens that URL instead. Any other case leaves the row
            // visible without a row click handler.
            if (rawUser.emailAccess == EmailAccess.PLAINTEXT && !userModel.email.isNullOrEmpty()) {
                binding.textViewMail.text = userModel.email
                binding.emailContainer.setOnClickListener(this)
                binding.emailContainer.setSelectableBackground(requireContext(), true)
            } else if (rawUser.emailAccess == EmailAccess.REQUIRE_CAPTCHA && rawUser.emailUrl != null) {
                binding.textViewMail.text = getString(R.string.fragment_user_click_to_see_email)
                binding.emailContainer.setOnClickListener {
                    rawUser.emailUrl?.let { openUrl(it, requireContext()) }
                }
                binding.emailContainer.setSelectableBackground(requireContext(), true)
            }
        }

        if (userModel.homepage.isNullOrEmpty()) {
            binding.homepageContainer.visibility = GONE
        } else {
            binding.homepageContainer.visibility = VISIBLE
            binding.textViewHomepage.text = userModel.homepage
            binding.homepageContainer.setOnClickListener(this)
            binding.homepageContainer.setSelectableBackground(requireContext(), true)
        }

        if (userModel.room?.number.isNullOrEmpty()) {
            binding.roomContainer.visibility = GONE
        } else {
            binding.roomContainer.visibility = VISIBLE
            binding.textViewRoomNumber.text =
                getString(R.string.fragment_employee_room_number, userModel.room!!.building?.postalAddress ?: "", userModel.room!!.number!!)
            binding.roomContainer.setOnClickListener(this)
            binding.roomContainer.setSelectableBackground(requireContext(), true)
        }

        // A non-empty exam list gives the protocol list the user id through !!, so userId must not
        // be null there.
        if (userModel.studentExams!=null && userModel.studentExams!!.any()) {
            binding.protocolList.setData(userModel.studentExams!!, userModel.userId!!, parentFragmentManager)
        } else {
            binding.protocolList.visibility = GONE
        }

        // Always bound, with an empty list when examineeTests is null. This also needs a non-null
        // userId.
        binding.examineeTestsList.setData(userModel.examineeTests.orEmpty(), userModel.userId!!, parentFragmentManager)

        // The contact heading and its separator are hidden only when every contact channel is
        // missing: phones, usable email, homepage and room number. Nothing here makes them visible
        // again.
        if (userModel.phoneNumbers.isEmpty() && userModel.rawUser.emailAccess in listOf(null, EmailAccess.NO_ACCESS, EmailAccess.NO_EMAIL)
            && userModel.homepage.isNullOrEmpty() && userModel.room?.number.isNullOrEmpty()) {
            binding.textViewContact.visibility = GONE
            binding.viewSeparator2.visibility = GONE
        }

        binding.layoutCoordinatedCourses.removeAllViews()
        if (userModel.courseEditionsConducted.isEmpty()) {
            binding.viewSeparator3.visibility = GONE
            binding.textViewCoordinatedCoursesText.visibility = GONE
        } else {
            binding.viewSeparator3.visibility = VISIBLE
            binding.textViewCoordinatedCoursesText.visibility = VISIBLE
            for (conductedCourse in userModel.courseEditionsConducted) {
                val view = layoutInflater.inflate(R.layout.fragment_employee_course, binding.layoutCoordinatedCourses, false)
                val layoutCourseConductedContainer = view.findViewById<ViewGroup>(R.id.layoutCourseConductedContainer)
                // A null course or term id is stored as "", and the matching onClick branch then
                // opens nothing.
                layoutCourseConductedContainer.setTag(R.id.course_id, conductedCourse.courseId?:"")
                layoutCourseConductedContainer.setTag(R.id.term_id, conductedCourse.termId?:"")
                layoutCourseConductedContainer.setOnClickListener(this)
                view.findViewById<TextView>(R.id.textViewCourseName).text =
                    pickLocalized(conductedCourse.courseName)
                view.findViewById<TextView>(R.id.textViewCourseId).text = conductedCourse.courseId?:""
                binding.layoutCoordinatedCourses.addView(view)
            }
        }
    }

    /**
     * Mutates the Calendar it is given: it moves it to the start of its week, then 6 days on.
     * After the call the caller's instance points at the last day of that week.
     */
    fun showWeekHeader(calendar: Calendar) {
        moveToWeekStart(calendar)
        val startWeek = formatDate(calendar.time, "dd.MM.yyyy")
        calendar.add(Calendar.DAY_OF_MONTH, 6)
        val endWeek = formatDate(calendar.time, "dd.MM.yyyy")
        binding.fragmentTimetableListHeader.textViewSingleDay.text =
            resources.getString(R.string.fragment_timetable_week_from, startWeek, endWeek)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.textViewToday -> {
                selectViewFilter(ViewFilter.TODAY, view)
                // Today is the first tab and next week the last, so the tab strip is scrolled to
                // the matching end to keep the tapped tab in view.
                binding.fragmentTimetableListHeader.horizontalScrollView.fullScroll(View.FOCUS_LEFT)
            }
            R.id.textViewTomorrow -> {
                selectViewFilter(ViewFilter.TOMORROW, view)
            }
            R.id.textViewWeek -> {
                selectViewFilter(ViewFilter.WEEK, view)
            }
            R.id.textViewNextWeek -> {
                selectViewFilter(ViewFilter.NEXT_WEEK, view)
                binding.fragmentTimetableListHeader.horizontalScrollView.fullScroll(View.FOCUS_RIGHT)
            }
            R.id.textViewAnotherWeek -> {
                selectViewFilter(ViewFilter.CUSTOM_WEEK, view)
                // The picker runs only while the fragment is at least STARTED, so it is not shown
                // from a stopped fragment.
                lifecycleScope.launchWhenStarted {
                    DatePickLambda(this@UserDisplayFragment)()
                }
            }
            R.id.imageButtonCalendar -> {
                // The tag holds the timetable item this button belongs to. A missing tag adds
                // nothing. The event title is "course - class type" and its location is "faculty -
                // room", with 0 as the fallback for times that cannot be parsed.
                val timetableListItemActivity = view.tag as TimetableListItemActivity?
                if (timetableListItemActivity != null) {
                    addCalendarEvent(
                        "" + timetableListItemActivity.courseName + " - ${timetableListItemActivity.classtypeName}",
                        "" + timetableListItemActivity.facultyName + " - ${timetableListItemActivity.roomNumber}",
                        parseMillis(timetableListItemActivity.startTime, 0),
                        parseMillis(timetableListItemActivity.endTime, 0),
                        requireContext()
                    )
                }
            }
            R.id.imageButtonLocation -> {
                // These casts expect Float tags and throw on a missing or differently typed tag. A
                // 0,0 pair means no position, so the map is not opened.
                val latitude = view.getTag(R.id.latitude) as Float
                val longitude = view.getTag(R.id.longitude) as Float
                if (latitude != 0F || longitude != 0F) {
                    openMapLocation(latitude, longitude, "", requireContext())
                }
            }
            R.id.imageButtonMail -> {
                sendEmail()
            }
            R.id.textViewCourseName -> {
                val courseId = view.getTag(R.id.course_id) as String?
                val termId = view.getTag(R.id.term_id) as String?
                if (!courseId.isNullOrEmpty() && !termId.isNullOrEmpty()) {
                    val courseFragment = CourseFragment()
                    val bundle = Bundle()
                    bundle.putString("COURSE_ID", courseId)
                    bundle.putString("TERM_ID", termId)
                    courseFragment.arguments = bundle
                    addFragmentWithDefaults(courseFragment, parentFragmentManager)
                }
            }
            R.id.layoutLocation -> {
                // The tag is the faculty id set in bindUser, and an empty id opens nothing.
                val unitId = view.tag as String?
                if (!unitId.isNullOrEmpty()) {
                    val unitFragment = UnitFragment()
                    val bundle = Bundle()
                    bundle.putString("UNIT_ID", unitId)
                    unitFragment.arguments = bundle
                    addFragmentWithDefaults(unitFragment, parentFragmentManager)
                }
            }
            R.id.layoutCourseConductedContainer -> {
                val courseId = view.getTag(R.id.course_id) as String?
                val termId = view.getTag(R.id.term_id) as String?
                if (!courseId.isNullOrEmpty() && courseId != "" && !termId.isNullOrEmpty() && termId != "") {
                    val courseFragment = CourseFragment()
                    val bundle = Bundle()
                    bundle.putString("COURSE_ID", courseId)
                    bundle.putString("TERM_ID", termId)
                    courseFragment.arguments = bundle
                    addFragmentWithDefaults(courseFragment, parentFragmentManager)
                }
            }
            R.id.roomContainer -> {
                // The room's building location comes from the current model. When it is absent the
                // tap does nothing, and the map label falls back to "".
                val location = viewModel.modelLiveData.value?.room?.building?.location
                if (location != null) {
                    openMapLocation(location.latitude, location.longitude, viewModel.modelLiveData.value?.room?.building?.postalAddress ?: "", requireContext())
                }
            }
            R.id.homepageContainer -> {
                val homepage = viewModel.modelLiveData.value?.homepage
                if (homepage != null) {
                    openUrl(homepage, requireContext())
                }
            }
            R.id.emailContainer -> sendEmail()
            R.id.meetingsContainer -> {
                val mf = CyreTiaFragment()
                // Passes this fragment's own user id to the meetings screen under the same
                // "USER_ID" key.
                mf.arguments = bundleOf("USER_ID" to userId)

                addFragmentWithDefaults(mf, fm)
            }
        }
    }

    /**
     * Runs before any model is bound. It creates the adapter and header binding that
     * selectViewFilter, bindData and bindUser all use through lateinit fields, so those methods
     * must not run earlier.
     */
    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        userId = arguments?.getString("USER_ID")
        // Inflated unattached, so fragmentView is the layout itself, which the base adds.
        fragmentView = inflater.inflate(R.layout.fragment_employee, container, false)
        listView = fragmentView.findViewById(R.id.listView)

        // The adapter is built with availability disabled and the compact layout.
        adapter = TimetableListAdapter(TimetableListAdapter.Availability.DISABLED,
            compact = true, context = requireContext())
        // Inflated against the listView only for layout parameters, because the header is attached
        // through addHeaderView below.
        val header = inflater.inflate(R.layout.fragment_employee_header,listView,false)
        binding = UserDisplayBinding.bind(header)
        binding.fragmentTimetableListHeader.textViewToday.setOnClickListener(this)
        // Matches the initial TODAY value of viewFilter, so the selected tab agrees with the
        // filter before any data arrives.
        binding.fragmentTimetableListHeader.textViewToday.isSelected = true
        binding.fragmentTimetableListHeader.textViewTomorrow.setOnClickListener(this)
        binding.fragmentTimetableListHeader.textViewNextWeek.setOnClickListener(this)
        binding.fragmentTimetableListHeader.textViewAnotherWeek.setOnClickListener(this)
        binding.fragmentTimetableListHeader.textViewWeek.setOnClickListener(this)
        binding.meetingsContainer.setOnClickListener(this)

        // Passing false makes the header unselectable as a list row. It is added before the
        // adapter is set, an order that older Android versions required for ListView headers.
        listView.addHeaderView(binding.root,null,false)

        listView.adapter = adapter
        // Read once per view creation and used in bindData to hide the timetable section.
        timetableEnabled = FeaturesChecker.isEnabled(Feature.Module.Timetable)
        FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Meetings)
        arguments?.getString("USER_TITLE")

        return fragmentView
    }

    /**
     * Rebuilds all five adapter lists from the model, so each list reflects only the latest data.
     * It then restores the filter and header text, builds the day and week sections, handles the
     * custom week and finally binds the profile.
     */
    override fun bindData(model: UserModel) {
        adapter.listener = this

        adapter.immediateList.clear()
        adapter.nextList.clear()
        adapter.thisWeekList.clear()
        adapter.nextWeekList.clear()
        adapter.customWeekList.clear()
        adapter.filter = viewFilter
        val calendar = Calendar.getInstance()
        // Calendar.getInstance gives a fresh calendar, so the same day and week offsets as in
        // selectViewFilter apply. CUSTOM_WEEK is handled further down, after its list is built.
        when (viewFilter) {
            ViewFilter.TODAY -> {
                showSingleDayHeader(calendar)
            }
            ViewFilter.TOMORROW -> {
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                showSingleDayHeader(calendar)
            }
            ViewFilter.WEEK -> {
                showWeekHeader(calendar)
            }
            ViewFilter.NEXT_WEEK -> {
                calendar.add(Calendar.DAY_OF_YEAR, 7)
                showWeekHeader(calendar)
            }
            ViewFilter.CUSTOM_WEEK -> {}
        }

        val today = todayCalendar()
        // Each of today's activities gets a separator holding its time range, or "" when none can
        // be formatted, followed by the activity row.
        for (a in model.timetable.filter { DateUtils.isOnDate(it, today.time) }) {
            adapter.immediateList.add(TimetableListItemSeparator(formatTimeRange(a.startTime, a.endTime) ?: ""))
            adapter.notifyDataSetChanged()

            adapter.immediateList.add(TimetableListItemActivity(a))
            adapter.notifyDataSetChanged()
        }
        val currentDay = todayCalendar()
        currentDay.add(Calendar.DAY_OF_MONTH, 1)
        // Tomorrow is today's calendar plus one day, and its list is built the same way as
        // today's.
        for (a in model.timetable.filter { DateUtils.isOnDate(it, currentDay.time) })  {
            adapter.nextList.add(TimetableListItemSeparator(formatTimeRange(a.startTime, a.endTime) ?: ""))
            adapter.notifyDataSetChanged()
            adapter.nextList.add(TimetableListItemActivity(a))
            adapter.notifyDataSetChanged()
        }
        val daysOfWeek = resources.getStringArray(R.array.days_of_week)

        // Index i of the week grouping pairs with daysOfWeek[i], and a day is given a separator
        // only when it has at least one activity.
        for (i in 0..6) {
            if (DateUtils.currentWeekTimetable(model.timetable.toMutableList())[i].isNotEmpty()) {
                adapter.thisWeekList.add(TimetableListItemSeparator(daysOfWeek[i]))
                adapter.notifyDataSetChanged()
                for (a in DateUtils.currentWeekTimetable(model.timetable.toMutableList())[i]) {
                    adapter.thisWeekList.add(TimetableListItemActivity(a))
                    adapter.notifyDataSetChanged()
                }
            }
        }

        for (i in 0..6) {
            if (DateUtils.nextWeekTimetable(model.timetable.toMutableList())[i].isNotEmpty()) {
                adapter.nextWeekList.add(TimetableListItemSeparator(daysOfWeek[i]))
                adapter.notifyDataSetChanged()
                for (a in DateUtils.nextWeekTimetable(model.timetable.toMutableList())[i]) {
                    adapter.nextWeekList.add(TimetableListItemActivity(a))
                    adapter.notifyDataSetChanged()
                }
            }
        }

        val list = mutableListOf<TimetableListItem>()
        // The custom week uses its own activity list and date. Without a chosen date it falls back
        // to the current time.
        val lastActivityList = model.anotherWeekTimetable.orEmpty()
        val date = model.anotherWeekDate?:Calendar.getInstance()

            // activities of the chosen week, grouped by day
            val weekTimetable = mutableListOf<List<ActivityModel>>()
            // A clone is moved, so the model's anotherWeekDate stays as it was.
            val calendarSpy = date.clone() as Calendar
            moveToWeekStart(calendarSpy)
            // Collects seven buckets, one per day from the week start. Example: with a chosen
            // Thursday, bucket 0 holds the activities of that week's first day and bucket 3 those
            // of the Thursday.
            repeat(7) {
                weekTimetable += lastActivityList.filter { DateUtils.isOnDate(it, calendarSpy.time) }
                calendarSpy.add(Calendar.DAY_OF_MONTH, 1)
            }
            for (i in 0..6)
                if (weekTimetable[i].isNotEmpty()) {
                    list.add(TimetableListItemSeparator(daysOfWeek[i]))
                    for (a in weekTimetable[i])
                        list.add(TimetableListItemActivity(a))
                }

        // Replaced in one step, followed by a single notify, unlike the lists above.
        adapter.customWeekList.clear()
        adapter.customWeekList.addAll(list)
        adapter.notifyDataSetChanged()

        if (viewFilter==ViewFilter.CUSTOM_WEEK) {
            // showWeekHeader moves the Calendar it receives, and here that Calendar is the model's
            // anotherWeekDate whenever one is set.
            val customDate = model.anotherWeekDate?:Calendar.getInstance()
            showWeekHeader(customDate )
        }


        // The timetable header, its title and its separator are hidden when the timetable module
        // is off or the user has no staff status. Nothing here shows them again.
        if(!timetableEnabled || model.staffStatus == 0){
            binding.fragmentTimetableListHeader.root.visibility = GONE
            binding.textViewTimetableText.visibility = GONE
            binding.viewSeparator4.visibility = GONE
        }
        // Re-evaluated after all lists are rebuilt, so the label matches the restored filter.
        binding.fragmentTimetableListHeader.textViewNoActivities.visibility = if (adapter.hasItems(viewFilter)) GONE else VISIBLE

        // Runs last, after the timetable lists and header text are set.
        bindUser(model)
    }

    companion object {
        /**
         * The same key that createMainView reads and that the meetings screen receives.
         */
        const val USER_ID_TAG = "USER_ID"
    }
}
