/*
 * Shows one course's details and its weekly timetable. bindData fills the header, description
 * sections, coordinator and lecturer lists and attribute rows, then calls showTimetable for the
 * current week. The week chooser buttons are wired in createMainView with TimetableClickListener
 * indices 0, 1 and 2. The fragment is also the click handler for location, calendar and homepage
 * views, and onClick reads their data back from view tags set while binding. binding is assigned
 * only in createMainView, so that must run before bindData or showTimetable.
 */
package pl.edu.velvaro.mobilny.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import app.click.ActionClickListener
import app.course.ActivityModel
import app.course.CourseModel
import databinding.FragmentCourseBinding
import app.format.pickLocalized
import app.course.listeners.PersonViewFactory
import app.course.listeners.TimetableClickListener
import app.base.TimestampedModel
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.lodz.uni.musos.R
import app.util.formatDate
import app.util.addCalendarEvent
import app.util.formatTimeRange
import app.util.htmlToSpanned
import app.util.moveToWeekStart
import app.util.openMapLocation
import app.util.openUrl
import app.util.parseMillis
import app.util.setSelectableBackground
import java.util.Calendar

class CourseFragment : UsosFragment<CourseViewModel, CourseModel>(CourseViewModel::class), View.OnClickListener {
  lateinit var binding: FragmentCourseBinding

  fun showTimetable(
    timetable: List<List<ActivityModel>>,
    selectedWeek: Int,
    thisWeek: Calendar
  ) {
    // Returns early when the fragment is not attached, because the code below calls
    // requireContext, which needs an attached fragment.
    if (isDetached || isRemoving || !isAdded) return
    binding.run {
      val useTerms = FeaturesChecker.isEnabled(Feature.Module.Timetable)
      // The course timetable is shown only for a term and only when the timetable module is off
      val isTermsEnabled = arguments?.getString("TERM_ID") != null && !useTerms
      listOf(
          textViewTimetableText,
          timetableChooser,
          textViewWeekRange,
          textViewNoActivities,
          layoutTimetableContainer
      ).forEach { view -> view.visibility = if (isTermsEnabled) View.VISIBLE else View.GONE }
      // Clears earlier rows so a call for another week replaces the list instead of appending to
      // it.
      layoutTimetableContainer.removeAllViews()
      // At most one chooser is marked selected, and only the one whose id equals selectedWeek; an
      // id matching none of the three leaves all unselected.
      timetableChooserWeek.isSelected = selectedWeek == R.id.timetableChooserWeek
      timetableChooserNextWeek.isSelected = selectedWeek == R.id.timetableChooserNextWeek
      timetableChooserAnotherWeek.isSelected = selectedWeek == R.id.timetableChooserAnotherWeek
      // The outer index is used as the day position in the days_of_week array, so the outer list
      // must have no more entries than that array. Days with no activities get no header at all.
      timetable.forEachIndexed { index, activities ->
        if (activities.isEmpty()) return@forEachIndexed
        val dayOfWeekSeparator = layoutInflater.inflate(
            R.layout.fragment_course_day_of_week,
            layoutTimetableContainer,
            false
        ) as TextView
        dayOfWeekSeparator.text = requireContext().resources.getStringArray(R.array.days_of_week)[index]
        layoutTimetableContainer.addView(dayOfWeekSeparator)
        activities.forEach {
          val view =
              layoutInflater.inflate(R.layout.fragment_course_activity, layoutTimetableContainer, false)
          val textViewActivityTime: TextView =
              view.findViewById(R.id.textViewActivityTime)
          val textViewRoomNumber: TextView =
              view.findViewById(R.id.textViewRoomNumber)
          val textViewFaculty: TextView = view.findViewById(R.id.textViewFaculty)
          val imageButtonLocation: ImageButton =
              view.findViewById(R.id.imageButtonLocation)
          val layoutClassType: RelativeLayout =
              view.findViewById(R.id.layoutClassType)
          val imageButtonCalendar: ImageButton =
              view.findViewById(R.id.imageButtonCalendar)
          // Missing dates become empty strings before they are formatted.
          val start = it.startDate ?: ""
          val end = it.endDate ?: ""
          textViewActivityTime.text = formatTimeRange(start, end)
          view.findViewById<TextView>(R.id.textViewClassType).text =
              pickLocalized(it.classTypeName)
          view.findViewById<TextView>(R.id.textViewGroupNumber).text =
              requireContext().resources.getString(R.string.fragment_course_group_text) + ' ' + (it.groupNumber
                  ?: "")
          // The calendar button carries its ActivityModel as the plain tag, which onClick casts
          // back to build the event.
          imageButtonCalendar.setOnClickListener(this@CourseFragment)
          imageButtonCalendar.tag = it
          layoutClassType.setOnClickListener(ActionClickListener(it, this@CourseFragment))
          // Stores the localized place name and coordinates in keyed tags for onClick; a location
          // without coordinates stores 0f, which onClick treats as "no map".
          it.activityLocation?.run {
            textViewRoomNumber.text = requireContext().resources.getString(R.string.fragment_timetable_room_number, roomNumber ?: "")
            textViewFaculty.text = pickLocalized(name)
            imageButtonLocation.setTag(R.id.text, pickLocalized(name))
            imageButtonLocation.setTag(R.id.latitude, location?.latitude ?: 0f)
            imageButtonLocation.setTag(R.id.longitude, location?.longitude ?: 0f)
          } ?: run {
            textViewRoomNumber.text = ""
            textViewFaculty.text = ""
            imageButtonLocation.setTag(R.id.text, "")
            imageButtonLocation.setTag(R.id.latitude, 0f)
            imageButtonLocation.setTag(R.id.longitude, 0f)
          }
          imageButtonLocation.setOnClickListener(this@CourseFragment)
          layoutTimetableContainer.addView(view)
        }
      }
      // Shows the empty message only when the timetable section is enabled and no row was added,
      // for example when all day lists are empty.
      textViewNoActivities.visibility =
          if (isTermsEnabled && layoutTimetableContainer.childCount == 0) View.VISIBLE else View.GONE
      // Mutates the Calendar that was passed in: it moves it to the week start and then adds 6
      // days, so a week starting on day 3 of a month is labelled as running to day 9.
      textViewWeekRange.text = with(thisWeek) {
        moveToWeekStart(this)
        val startDate = formatDate(this.time)
        add(Calendar.DATE, 6)
        getString(R.string.fragment_timetable_week_from, startDate, formatDate(this.time))
      }
    }
  }

  /**
   * Dispatches on the view id; each branch relies on tags set in showTimetable or bindData.
   */
  override fun onClick(view: View) {
    when (view.id) {
      R.id.imageButtonLocation -> {
        val latitude = view.getTag(R.id.latitude) as Float
        val longitude = view.getTag(R.id.longitude) as Float
        val name = view.getTag(R.id.text) as String
        // The map opens only when both coordinates are non-zero, which is the value stored for a
        // missing location.
        if (latitude != 0f && longitude != 0f) openMapLocation(latitude, longitude, name, requireContext())
      }
      R.id.imageButtonCalendar -> {
        (view.tag as ActivityModel?)?.let {
          // Assumes the model LiveData already holds the course; the calendar buttons are created
          // from that model in bindData.
          val course = viewModel.modelLiveData.value!!
          // Builds a title of the form "<course> - <class type>, <group label> <number>".
          var title = "" + pickLocalized(course.name)
          title = title + " - " + pickLocalized(it.classTypeName)
          title = title + ", " +
              requireContext().resources.getString(R.string.fragment_course_group_text) + ' ' + (it.groupNumber ?: "")
          var location = ""
          if (it.activityLocation != null) {
            location = "" + pickLocalized(it.activityLocation?.name) + " - " +
                (it.activityLocation?.roomNumber ?: "")
          }
          // The dates go through parseMillis with 0L as its second argument, so a null date does
          // not stop the event from being added.
          addCalendarEvent(title, location, parseMillis(it.startDate, 0L), parseMillis(it.endDate, 0L), requireContext())
        }
      }
      // The homepage URL comes from the tag set in bindData.
      R.id.layoutHomepageContainer -> {
        (view.tag as String?)?.let {
          val url = it
          openUrl(url, requireContext())
        }
      }
    }
  }

  override val navItemId: Int = R.id.nav_none

  override fun getTitleRes(): Int = R.string.fragment_group_course

  override fun createMainView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) : View {
    // Inflates without attaching, then adds the view to the container by hand; a null container
    // makes the !! throw.
    val view = inflater.inflate(R.layout.fragment_course, container, false)
    container!!.addView(view)
    binding = FragmentCourseBinding.bind(view)
    binding.scrollView.isSmoothScrollingEnabled = true
    // Indices 0, 1 and 2 follow the chooser order: this week, next week, another week.
    binding.timetableChooserWeek.setOnClickListener(
        TimetableClickListener(
            this,
            0
        )
    )
    binding.timetableChooserNextWeek.setOnClickListener(
        TimetableClickListener(
            this,
            1
        )
    )
    binding.timetableChooserAnotherWeek.setOnClickListener(
        TimetableClickListener(
            this,
            2
        )
    )
    return binding.root
  }

  override fun bindData(model: CourseModel) {
    with(model as CourseModel) {
      // This block only makes the homepage row visible for a non-null URL; the check further down
      // hides it again when the URL is empty, so "" ends up GONE.
      if (this.homepageUrl != null) {
        binding.layoutHomepageContainer.tag = this.homepageUrl ?: ""
        binding.layoutHomepageContainer.visibility = View.VISIBLE
        binding.textViewHomepage.visibility = View.VISIBLE
        binding.textViewHomepage.text = this.homepageUrl ?: ""
        binding.layoutHomepageContainer.setOnClickListener(this@CourseFragment)
        binding.layoutHomepageContainer.setSelectableBackground(requireContext(), true)
      }
      binding.textViewCourseName.text = pickLocalized(name)
      binding.textViewCourseId.text = id ?: ""
      binding.textViewFacultyName.text = pickLocalized(facultyName)
      binding.facultyNameContainer.setOnClickListener(ActionClickListener(this, this@CourseFragment))
      binding.facultyNameContainer.setSelectableBackground(requireContext(), true)
      // Falls back to the short description when the full one localizes to an empty string.
      val courseDescriptionText = pickLocalized(description).ifEmpty {
        pickLocalized(shortDescription)
      }
      // Each section is hidden when its text is empty. Text matching "<.+>" is treated as HTML,
      // and newlines are first turned into <br> so that line breaks survive parsing:
      // "a<b>x</b>\ny" becomes "a<b>x</b><br>y".
      listOf(
          binding.courseDescription to courseDescriptionText,
          binding.bibliography to pickLocalized(bibliography),
          binding.assessment to pickLocalized(assessmentCriteria),
          binding.effects to pickLocalized(learningOutcomes),
          binding.practicalPlacement to pickLocalized(practicalPlacement),
      ).forEach { (view, content) ->
        view.visibility = if (content.isNotEmpty()) View.VISIBLE else View.GONE
        view.setContent(when {
          content.contains(Regex("<.+>")) -> content.replace("\n", "<br>").htmlToSpanned()
          else -> content
        })
      }
      binding.layoutHomepageContainer.visibility =
          if (!homepageUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
      // Both headings are formatted with the course term name, not with any person's name.
      binding.textViewCoordinator.text = getString(
          R.string.fragment_course_coordinator,
          pickLocalized(this.courseTermName)
      )
      binding.textViewLecturers.text = getString(
          R.string.fragment_course_lecturers,
          pickLocalized(this.courseTermName)
      )
      // Clearing the three containers lets bindData run again without duplicating rows.
      binding.layoutCoordinatorsContainer.removeAllViews()
      binding.layoutLecturersContainer.removeAllViews()
      binding.layoutAttributesContainer.removeAllViews()
      if (this.coordinators.isEmpty()) {
        binding.textViewCoordinator.visibility = View.GONE
      } else {
        binding.textViewCoordinator.visibility = View.VISIBLE
      }
      // The factory is called once per person and returns the view to add.
      val personViewFactory = PersonViewFactory(this@CourseFragment)
      this.coordinators.forEach {
        binding.layoutCoordinatorsContainer.addView(personViewFactory(it))
      }
      this.lecturers.forEach {
        binding.layoutLecturersContainer.addView(personViewFactory(it))
      }
      // With no lecturers, the heading and the separator are both hidden.
      if (this.lecturers.isEmpty()) {
        binding.textViewLecturers.visibility = View.GONE
        binding.viewSeparator6.visibility = View.GONE
      } else {
        binding.textViewLecturers.visibility = View.VISIBLE
        binding.viewSeparator6.visibility = View.VISIBLE
      }
      this.attributes.forEach {
        val view: View = layoutInflater.inflate(
            R.layout.fragment_course_attribute,
            binding.layoutAttributesContainer,
            false
        )
        val textViewAttributeName: TextView = view.findViewById(R.id.textViewAttributeName)
        val textViewAttributeValue: TextView = view.findViewById(R.id.textViewAttributeValue)
        textViewAttributeName.text = pickLocalized(it.classType)
        // Joins the localized class types with a blank line between them: ["A","B","C"] gives
        // "A\n\nB\n\nC", and one item gives "A". The separator is added only once partial is
        // non-empty, so a leading empty name adds no gap. classTypes must not be null.
        val content = it.classTypes!!.fold("") { partial, item ->
          partial + if (partial.isNotEmpty() && it.classTypes.size > 1) "\n\n" + pickLocalized(item) else pickLocalized(item)
        }
        textViewAttributeValue.text = content
        binding.layoutAttributesContainer.addView(view)
      }
      // The first display always uses the current week with the "this week" chooser selected.
      val timetable = this.timetable
      val currentWeek = Calendar.getInstance()
      showTimetable(timetable, R.id.timetableChooserWeek, currentWeek)
    }
  }

  companion object {
    const val NO_VALUE = 0
  }
}
