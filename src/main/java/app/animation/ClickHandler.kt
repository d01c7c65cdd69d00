/*
 * Turns a tap into one of thirty fixed UI actions, chosen by which screen or view object built the
 * listener. Each public constructor pairs its target type with one private action id. onClick
 * switches on that id, casts target back to the same type and runs the matching branch or private
 * helper. Most branches toggle an expandable section: they measure its natural height, grow it
 * from 1 pixel or shrink it to 0 over 300 ms, switch the accessibility text between the expand and
 * hide strings, and spin the arrow button 180 degrees. The rest finish or dismiss screens, swap
 * fragments, launch work in a coroutine, write preferences and refresh a home-screen widget.
 */
package app.animation

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.preference.PreferenceManager

import app.attendance.AttendanceEditView2
import app.attendance.AttendanceSummaryItemView
import app.attendance.AttendanceSummaryView
import app.calendar.FacultyListExpandListener
import app.calendar.FacultyListFadeListener
import app.cards.ui.CardItemView
import app.cards.ui.CodeItemView
import app.click.AnimationUtil
import app.click.ViewAnimations
import app.click.ViewExpandAnimations
import app.course.listeners.CollapseAnimationEndListener
import app.course.listeners.ExpandAnimationEndListener
import app.belnevik.model.ChildItem
import app.belnevik.model.ExpandableListAdapter
import app.belnevik.model.HeaderItem
import app.belnevik.view.TestNodeItemView
import app.format.pickLocalized
import app.meetings.MeetingCartItemView
import app.meetings.RegistrationMeetingDateView
import app.system.SystemServiceLookup
import app.tests.node.GradesNodeView
import app.tests.node.PointsNodeView
import app.ui.grades.GradesInfoView
import app.ui.theses.SignDiplomaReportAction
import app.usos.feature.FeatureItemView
import app.util.CollapseHeightAnimation
import app.util.HeightAnimation
import app.util.RotationAnimationListener
import app.util.addCalendarEvent
import app.util.addFragmentWithDefaults
import app.util.parseMillis
import app.util.replaceFragment
import app.view.handlers.DropdownCollapseListener
import app.view.handlers.DropdownFadeInListener
import employee.meetings.ui.MeetingDateItemView

import pl.edu.velvaro.mobilny.SplashActivity
import pl.edu.velvaro.mobilny.articles.ArticleFragment
import pl.edu.velvaro.mobilny.base.components.DropdownView
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.calendar.CalendarFragment
import pl.edu.velvaro.mobilny.changelog.ChangelogFragment
import pl.edu.velvaro.mobilny.course.CollapsibleDescriptionView
import pl.edu.velvaro.mobilny.eID.CardViewActivity
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.AddParticipantFragment
import pl.edu.velvaro.mobilny.mobywatel.MCardFragment
import pl.edu.velvaro.mobilny.mobywatel.MObywatelFragment
import pl.edu.velvaro.mobilny.mobywatel.views.ExpandableHtmlInfoView
import pl.edu.velvaro.mobilny.protocols.views.CommentView
import pl.edu.velvaro.mobilny.surveys.views.SurveyStepperLayout
import pl.edu.velvaro.mobilny.theses.SignDiplomaExamReportFragment
import pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget
import pl.edu.velvaro.mobilny.timetable.widget.CalendarWidgetConfigureActivity
import pl.edu.velvaro.mobilny.umail.UsosMailGroupSelectFragment
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment
import pl.lodz.uni.musos.R

/**
 * The constructor is private, so actionId and target can only be set together through the typed
 * constructors below. That pairing is what makes the unchecked casts in onClick and the helpers
 * hold. An instance keeps no state besides these two fields, so the same listener serves repeated
 * taps. Each toggle reads the current open state back from views, tags or flags.
 */
class ClickHandler private constructor(
  private val actionId: Int,
  private val target: Any
) : View.OnClickListener {

  /**
   * Each constructor below fixes one action for one target type, so choosing the constructor is
   * the only way to choose the action. Example: passing a CardItemView yields
   * ACTION_SHOW_HIDE_CARD_DESC, and onClick later casts target back to CardItemView.
   */
  constructor(target: CardItemView) : this(ACTION_SHOW_HIDE_CARD_DESC, target)

  constructor(target: CodeItemView) : this(ACTION_SHOW_HIDE_CODE_DESC, target)

  constructor(target: MeetingDateItemView) : this(ACTION_SHOW_HIDE_MEETING_DATES, target)

  constructor(target: GradesInfoView) : this(ACTION_SHOW_HIDE_GRADES_EXTRAS, target)

  constructor(target: TestNodeItemView) : this(ACTION_SHOW_HIDE_TEST_DETAILS, target)

  /**
   * Visible only inside this module, unlike the other constructors; its action is handled by
   * toggleMeetingDates.
   */
  internal constructor(target: MeetingCartItemView) : this(ACTION_SHOW_HIDE_MEETING_CART_DATES, target)

  constructor(target: RegistrationMeetingDateView) : this(
    ACTION_SHOW_HIDE_REGISTRATIONS_DATES,
    target
  )

  /**
   * AttendanceSummaryItemView and AttendanceSummaryView get separate ids, although their branches
   * run the same steps on their own bindings.
   */
  constructor(target: AttendanceSummaryItemView) : this(
    ACTION_TOGGLE_ATTENDANCE_PARTICIPANT_GROUP,
    target
  )

  constructor(target: AttendanceSummaryView) : this(
    ACTION_TOGGLE_ATTENDANCE_SUMMARY_GROUP,
    target
  )

  /**
   * Takes a callback instead of a view. onClick invokes it once per tap with EditResult(null,
   * true), so repeated taps call it repeatedly.
   */
  constructor(target: (AttendanceEditView2.EditResult) -> Unit) : this(
    ACTION_DISMISS_ATTENDANCE_EDIT_HELP,
    target
  )

  constructor(target: FeatureItemView) : this(ACTION_SHOW_HIDE_FEATURE_TILE_DETAILS, target)

  /**
   * The holder's bindingAdapter must be an ExpandableListAdapter, because the branch casts it
   * without checking.
   */
  constructor(target: ExpandableListAdapter.ArrowHolder) : this(
    ACTION_TOGGLE_EXPANDABLE_LIST,
    target
  )

  /**
   * Each tap counts one retry on the activity; the third one switches the theme preference and
   * restarts the splash.
   */
  constructor(target: SplashActivity) : this(ACTION_RETRY_SPLASH, target)

  constructor(target: ArticleFragment) : this(ACTION_ADD_TO_CALENDAR, target)

  constructor(target: DropdownView) : this(ACTION_TOGGLE_DROPDOWN, target)

  constructor(target: RoomTimetableFragment) : this(ACTION_TOGGLE_ROOM_TIMETABLE_EXTRAS, target)

  constructor(target: CalendarFragment) : this(ACTION_TOGGLE_FACULTY_LIST, target)

  constructor(target: ChangelogFragment) : this(ACTION_FINISH_CHANGE_LOG, target)

  constructor(target: CollapsibleDescriptionView) : this(
    ACTION_SHOW_HIDE_COLLAPSIBLE_DESCRIPTION,
    target
  )

  constructor(target: CardViewActivity) : this(ACTION_FINISH_CARD_VIEW, target)

  constructor(target: AddParticipantFragment) : this(ACTION_CANCEL_ADD_PARTICIPANT, target)

  constructor(target: MObywatelFragment) : this(ACTION_SHOW_HIDE_M_OBYWATEL_M_CARD, target)

  constructor(target: ExpandableHtmlInfoView) : this(ACTION_TOGGLE_EXPANDABLE_HTML, target)

  constructor(target: CommentView) : this(ACTION_TOGGLE_COMMENT, target)

  constructor(target: SurveyStepperLayout) : this(ACTION_REQUEST_SURVEY_STEP, target)

  constructor(target: SignDiplomaExamReportFragment) : this(ACTION_SIGN_REPORT, target)

  constructor(target: CalendarWidgetConfigureActivity) : this(
    ACTION_FINISH_CALENDAR_WIDGET_CONFIGURE,
    target
  )

  /**
   * This pairing is handled by the else branch of onClick, the only branch without an explicit id.
   */
  constructor(target: UsosMailSendMessageFragment) : this(ACTION_OPEN_USOS_MAIL_GROUP, target)

  constructor(target: GradesNodeView) : this(ACTION_SHOW_HIDE_GRADE_GRAPHS, target)

  constructor(target: PointsNodeView) : this(ACTION_SHOW_HIDE_POINTS_GRAPHS, target)

  /**
   * v is the tapped view. Only the faculty-list branch reads it, through its tag and clickability;
   * the helpers receive it but work on target. Each branch casts target to the type its
   * constructor promised, which the typed constructors guarantee.
   */
  override fun onClick(v: View) {
    when (actionId) {
      // updateSignButton(true) runs synchronously on the tap, before the coroutine starts. The
      // coroutine is tied to the fragment's lifecycleScope and is cancelled when that lifecycle is
      // destroyed, so signReport can stop partway if the screen goes away.
      ACTION_SIGN_REPORT -> {
        val fragment = target as SignDiplomaExamReportFragment
        fragment.updateSignButton(true)
        fragment.lifecycleScope.launch { SignDiplomaReportAction(fragment).signReport() }
      }
      // adapter.items holds every header and child, and items2 is the list shown by position.
      // sectionPositions maps each shown position to its index in items, and expandedPositions
      // records open sections by that items index. Example: items [H0, C1, C2, H3] with only
      // headers shown gives items2 [H0, H3] and sectionPositions [0, 3].
      ACTION_TOGGLE_EXPANDABLE_LIST -> {
        val arrowHolder = target as ExpandableListAdapter.ArrowHolder
        val adapter = arrowHolder.bindingAdapter as ExpandableListAdapter
        // adapterPosition is read at tap time, so it already reflects inserts and removals made by
        // other sections.
        val position = arrowHolder.adapterPosition
        var expanded = false
        val index = adapter.sectionPositions[position]
        // Membership is tested by items index, not by shown position, so a section is still
        // recognised as open after sections above it grow or shrink.
        if (adapter.expandedPositions.contains(index)) {
          // Removes the children following the section header up to the next header
          var itemIndex = adapter.sectionPositions[position] + 1
          var removedCount = 0
          // Collapse example: with items2 [H0, C1, C2, H3] and sectionPositions [0, 1, 2, 3],
          // tapping position 0 visits itemIndex 1 and 2 and removes at position 1 twice. It stops
          // at H3 with removedCount 2. The removal index stays at position + 1 because each
          // removal shifts the next child into that slot.
          while (itemIndex < adapter.items.size) {
            val item = adapter.items[itemIndex]
            if (item is HeaderItem) {
              break
            }
            removedCount++
            adapter.items2.removeAt(position + 1)
            adapter.sectionPositions.removeAt(position + 1)
            itemIndex++
          }
          // Notifies once, after the loop, with the full count. A header with no children gives
          // removedCount 0 and an empty range.
          adapter.notifyItemRangeRemoved(position + 1, removedCount)
          // sectionPositions[position] still points at the header here, because only entries after
          // it were removed.
          adapter.expandedPositions.remove(adapter.sectionPositions[position])
        } else {
          // Inserts the children that follow the section header
          var itemIndex = adapter.sectionPositions[position] + 1
          var insertIndex = position
          var insertedCount = 0
          // Stops at the first item that is not a ChildItem or at the end of items, so a section
          // at the end of items expands with all its children. Example: from items2 [H0, H3],
          // tapping position 0 inserts C1 at 1 and C2 at 2 with sectionPositions 1 and 2, which
          // gives [0, 1, 2, 3]. It then notifies 2 items inserted from position 1.
          while (itemIndex < adapter.items.size && adapter.items[itemIndex] is ChildItem) {
            insertIndex++
            insertedCount++
            adapter.items2.add(insertIndex, adapter.items[itemIndex])
            adapter.sectionPositions.add(insertIndex, itemIndex)
            itemIndex++
          }
          adapter.notifyItemRangeInserted(position + 1, insertedCount)
          adapter.expandedPositions.add(adapter.sectionPositions[position])
          expanded = true
        }

        // The arrow animates to an absolute angle, 180 when open and 0 when closed, so quick
        // repeated taps still end at the matching orientation.
        if (expanded) {
          arrowHolder.arrowView?.animate()?.setDuration(150)?.rotation(180f)
        } else {
          arrowHolder.arrowView?.animate()?.setDuration(150)?.rotation(0f)
        }
      }
      // The open state is read from groupDetails visibility. Any state other than VISIBLE,
      // including INVISIBLE, takes the expand path.
      ACTION_TOGGLE_ATTENDANCE_PARTICIPANT_GROUP -> {
        val view = target as AttendanceSummaryItemView
        if (view.binding.groupDetails.visibility == View.VISIBLE) {
          view.binding.btnExpand.contentDescription =
            view.context.getString(R.string.accessibility_expand)
          val groupDetails = view.binding.groupDetails
          val listener = null
          // Shrinks from the last measured height to 0 with no listener attached. This branch
          // never changes visibility itself, yet the next tap expands only once groupDetails is no
          // longer VISIBLE.
          val animation = CollapseHeightAnimation(groupDetails, groupDetails.measuredHeight, 0)
          animation.setAnimationListener(listener)
          animation.duration = 300

          groupDetails.startAnimation(animation)
        } else {
          val groupDetails = view.binding.groupDetails
          val rootView = view.binding.root
          // Measuring at the root's exact width with an unspecified height gives the height the
          // details need when fully shown, and that becomes the animation's end value. Before the
          // root is laid out its width is 0, and the measurement is taken at that width.
          groupDetails.measure(
            View.MeasureSpec.makeMeasureSpec(rootView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.UNSPECIFIED
          )
          val initialHeight = groupDetails.measuredHeight
          val listener = null
          // Height is set to 1 before the view is made VISIBLE, so the section first appears at 1
          // pixel rather than at its full or previous height. HeightAnimation then grows it from 1
          // to the measured height over 300 ms.
          groupDetails.layoutParams.height = 1
          groupDetails.visibility = View.VISIBLE
          val animation = HeightAnimation(groupDetails, 1, initialHeight)
          animation.setAnimationListener(listener)
          animation.duration = 300

          groupDetails.startAnimation(animation)

          view.binding.btnExpand.contentDescription =
            view.context.getString(R.string.accessibility_hide)
        }


        // The arrow spin runs on both expand and collapse. It always turns from 0 to 180 degrees
        // around the button's centre, at a linear rate. RotateAnimation keeps its end transform
        // only when fillAfter is set, and it is not set here, so the button is handed to
        // RotationAnimationListener, which is called when the animation ends.
        val button = view.binding.btnExpand
        val animation = android.view.animation.RotateAnimation(
          0.0f, 180.0f,
          android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
          android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.interpolator = LinearInterpolator()
        animation.setAnimationListener(
          RotationAnimationListener(null, button)
        )
        animation.duration = 300
        button.startAnimation(animation)
      }
      // Same flow as the participant group above, applied to AttendanceSummaryView's binding. Keep
      // the two branches in step when changing either one.
      ACTION_TOGGLE_ATTENDANCE_SUMMARY_GROUP -> {
        val view = target as AttendanceSummaryView
        if (view.binding.groupDetails.visibility == View.VISIBLE) {
          view.binding.btnExpand.contentDescription =
            view.context.getString(R.string.accessibility_expand)
          val groupDetails = view.binding.groupDetails
          val listener = null
          val currentHeight = groupDetails.measuredHeight
          val collapseAnimation = CollapseHeightAnimation(groupDetails, currentHeight, 0)
          collapseAnimation.setAnimationListener(listener)
          collapseAnimation.duration = 300

          groupDetails.startAnimation(collapseAnimation)
        } else {
          val groupDetails = view.binding.groupDetails
          val binding = view.binding

          val root = binding.root
          groupDetails.measure(
            View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.UNSPECIFIED
          )
          // Example: if the details measure 240 pixels at the root width, the view is set to 1
          // pixel, made visible and grown from 1 to 240 over 300 ms.
          val targetHeight = groupDetails.measuredHeight
          groupDetails.layoutParams.height = 1
          val listener = null
          groupDetails.visibility = View.VISIBLE
          val expandAnimation = HeightAnimation(groupDetails, 1, targetHeight)
          expandAnimation.setAnimationListener(listener)
          expandAnimation.duration = 300

          groupDetails.startAnimation(expandAnimation)
          view.binding.btnExpand.contentDescription =
            view.context.getString(R.string.accessibility_hide)
        }

        // Same arrow spin as the participant branch, on this view's btnExpand.
        val button = view.binding.btnExpand
        val animation = android.view.animation.RotateAnimation(
          0.0f, 180.0f,
          android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
          android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.interpolator = LinearInterpolator()
        animation.setAnimationListener(
          RotationAnimationListener(null, button)
        )
        animation.duration = 300
        button.startAnimation(animation)
      }
      // The toggle button's tag holds the open flag as a Boolean, and a missing tag counts as
      // closed. Example: the first tap finds null, expands and stores true; the next tap finds
      // true and fades the group out.
      ACTION_TOGGLE_DROPDOWN -> {
        val dropdown = target as DropdownView
        val isExpanded = dropdown.binding.toggleButton.tag as Boolean?
        dropdown.binding.radioGroup.animate().setListener(null)
        // Blocks further taps while the animation runs; this handler never makes the button
        // clickable again.
        dropdown.binding.toggleButton.isClickable = false
        // rotationBy adds 180 degrees to the current angle rather than targeting a fixed one, so
        // each tap flips the arrow relative to where it is.
        dropdown.binding.arrowIcon.animate().rotationBy(180f).start()
        if (isExpanded == true) {
          // Closing only fades alpha to 0. Hiding and resizing the group is left to
          // DropdownCollapseListener, which receives the whole dropdown.
          dropdown.binding.radioGroup.animate()
            .alpha(0f)
            .setListener(DropdownCollapseListener(dropdown))
            .start()
        } else {
          val radioGroup = dropdown.binding.radioGroup
          val listener = DropdownFadeInListener(dropdown)
          // The radio group is measured at the dropdown's own width, and that width fixes its
          // target height.
          radioGroup.measure(
            View.MeasureSpec.makeMeasureSpec(dropdown.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.UNSPECIFIED
          )
          val targetHeight = radioGroup.measuredHeight
          radioGroup.layoutParams.height = 1
          radioGroup.visibility = View.VISIBLE
          val expandAnimation = HeightAnimation(radioGroup, 1, targetHeight)
          // The fade-in listener is attached to the height animation, not to a
          // ViewPropertyAnimator, so it is called when the grow step ends.
          expandAnimation.setAnimationListener(listener)
          expandAnimation.duration = 300

          radioGroup.startAnimation(expandAnimation)
        }

        // The flag is flipped as soon as the tap is handled, before any animation ends.
        dropdown.binding.toggleButton.tag = !(isExpanded ?: false)
      }
      // These four helpers follow the same expand and collapse pattern. They build their
      // animations through ViewExpandAnimations, ViewAnimations and the two animation factories
      // instead of constructing them inline.
      ACTION_SHOW_HIDE_GRADE_GRAPHS -> toggleOptionsPanel(v)
      ACTION_SHOW_HIDE_POINTS_GRAPHS -> toggleOptionsPanelAlt(v)
      ACTION_SHOW_HIDE_GRADES_EXTRAS -> toggleInfoSection(v)
      ACTION_SHOW_HIDE_MEETING_CART_DATES -> toggleMeetingDates(v)
      // Nothing happens when the article has no event. A missing address becomes an empty string.
      // A missing start or end date is passed to parseMillis as an empty string, with 0L as the
      // fallback.
      ACTION_ADD_TO_CALENDAR -> {
        val fragment = target as ArticleFragment
        if (fragment.model.event != null) {
          // The title goes through pickLocalized first, so the calendar entry uses the form chosen
          // there.
          val title = pickLocalized(fragment.model.title)
          val event = fragment.model.event
          addCalendarEvent(
            title,
            event?.address ?: "",
            parseMillis(event?.startDate ?: "", 0L),
            parseMillis(event?.endDate ?: "", 0L),
            fragment.context
          )
        }
      }
      // Acts only while a person's details are shown. It returns to the search state by showing
      // the results list and search field, and by hiding the selected person, the meeting details
      // and the no-results message. When the details are already hidden, the tap changes nothing.
      ACTION_CANCEL_ADD_PARTICIPANT -> {
        val fragment = target as AddParticipantFragment
        if (fragment.binding.selectedPersonDetails.visibility == View.VISIBLE) {
          fragment.binding.searchResultsRecyclerView.visibility = View.VISIBLE
          fragment.binding.meetingDetailsDataGroup.visibility = View.GONE
          fragment.binding.searchEditText.visibility = View.VISIBLE
          fragment.binding.selectedPersonDetails.visibility = View.GONE
          fragment.binding.noParticipantsFoundTextView.visibility = View.GONE
        }
      }
      // Like the attendance branches, any visibility other than VISIBLE expands the group. The
      // card, code and test branches below test for GONE instead.
      ACTION_SHOW_HIDE_FEATURE_TILE_DETAILS -> {
        val featureItemView = target as FeatureItemView
        if (featureItemView.binding.group.visibility != View.VISIBLE) {
          // The tile's own width is the exact width used when measuring the group.
          featureItemView.binding.group.measure(
            View.MeasureSpec.makeMeasureSpec(featureItemView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.UNSPECIFIED
          )
          val initialHeight = featureItemView.binding.group.measuredHeight
          val listener = null
          featureItemView.binding.group.layoutParams.height = 1
          featureItemView.binding.group.visibility = View.VISIBLE
          val animation = HeightAnimation(featureItemView.binding.group, 1, initialHeight)
          animation.setAnimationListener(listener)
          animation.duration = 300
          featureItemView.binding.group.startAnimation(animation)
        } else {
          val listener = null
          // measuredHeight is whatever the last layout pass left, which is the group's current
          // height when it is open.
          val currentHeight = featureItemView.binding.group.measuredHeight
          val animation = CollapseHeightAnimation(featureItemView.binding.group, currentHeight, 0)
          animation.setAnimationListener(listener)
          animation.duration = 300
          featureItemView.binding.group.startAnimation(animation)
        }


        // Spins btnShowMoreInfo. This branch sets no content description on either path.
        val button = featureItemView.binding.btnShowMoreInfo
        val animation = android.view.animation.RotateAnimation(
          0.0f, 180.0f,
          android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
          android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.interpolator = LinearInterpolator()
        animation.setAnimationListener(
          RotationAnimationListener(null, button)
        )
        animation.duration = 300
        button.startAnimation(animation)
      }
      // detailsExpanded on the fragment holds the open state. The details are shown or hidden at
      // once, with no height animation; only the icon rotates.
      ACTION_TOGGLE_ROOM_TIMETABLE_EXTRAS -> {
        val fragment = target as RoomTimetableFragment
        if (fragment.detailsExpanded) {
          // Collapsing hides the attribute rows whatever their content, and brings back the
          // room-with-number text in place of the details.
          fragment.expandableViews.forEach { it.visibility = View.GONE }
          fragment.attributeViews.forEach { it.visibility = View.GONE }
          fragment.binding.textViewRoomWithNumber.visibility = View.VISIBLE
          fragment.binding.iconExpandDetails.contentDescription =
            fragment.requireContext().getString(R.string.accessibility_expand)
          fragment.detailsExpanded = false
        } else {
          fragment.expandableViews.forEach { it.visibility = View.VISIBLE }
          // A null live-data value, a room with no attributes or an empty attribute list all keep
          // the attribute rows hidden while the other details show.
          val attributes = fragment.viewModel.modelLiveData.value?.room?.attributes
          if (!attributes.isNullOrEmpty()) {
            fragment.attributeViews.forEach { it.visibility = View.VISIBLE }
          }
          fragment.binding.textViewRoomWithNumber.visibility = View.GONE
          fragment.binding.iconExpandDetails.contentDescription =
            fragment.requireContext().getString(R.string.accessibility_hide)
          fragment.detailsExpanded = true
        }


        // The icon spins although the details switched instantly. Its content description was
        // already flipped above.
        val button = fragment.binding.iconExpandDetails
        val animation = android.view.animation.RotateAnimation(
          0.0f, 180.0f,
          android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
          android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.interpolator = LinearInterpolator()
        animation.setAnimationListener(
          RotationAnimationListener(null, button)
        )
        animation.duration = 300
        button.startAnimation(animation)
      }
      // The open state lives in the tapped view's tag, not in the fragment, and a missing tag
      // counts as closed. The tag is flipped at the end of the branch, right after the animations
      // start.
      ACTION_TOGGLE_FACULTY_LIST -> {
        val fragment = target as CalendarFragment
        val expanded = v.tag as Boolean? ?: false
        (fragment.binding.coursesContainer as View).animate().setListener(null)
        // The tapped view becomes unclickable. Both fade listeners receive it, and this branch
        // never makes it clickable again.
        v.isClickable = false
        (fragment.binding.examsItem as View).animate().rotationBy(180f).start()
        // Closing fades coursesContainer to transparent. The rest is left to
        // FacultyListExpandListener, which receives the fragment and the tapped view.
        if (expanded) {
          (fragment.binding.coursesContainer as View).animate()
            .alpha(0f)
            .setListener(FacultyListExpandListener(fragment, v))
            .start()
        } else {
          val scrollView = (fragment.binding.coursesContainer as View)
          val facultySelector = (fragment.binding.coursesItem as View)
          val listener = FacultyListFadeListener(fragment, v)
          // coursesContainer is measured at coursesItem's width, not its own, and its target
          // height comes from that measurement.
          scrollView.measure(
            View.MeasureSpec.makeMeasureSpec(facultySelector.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.UNSPECIFIED
          )
          val targetHeight = scrollView.measuredHeight
          scrollView.layoutParams.height = 1
          scrollView.visibility = View.VISIBLE
          val expandAnimation = HeightAnimation(scrollView, 1, targetHeight)
          expandAnimation.setAnimationListener(listener)
          expandAnimation.duration = 300

          scrollView.startAnimation(expandAnimation)
        }

        v.tag = !expanded
      }
      // target is the fragment, not the tapped view, so the tap dismisses the whole changelog.
      ACTION_FINISH_CHANGE_LOG -> {
        val fragment = target as ChangelogFragment
        fragment.dismiss()
      }
      // Does nothing unless isCollapsible is set. A visible more button marks the collapsed state.
      ACTION_SHOW_HIDE_COLLAPSIBLE_DESCRIPTION -> {
        val descriptionView = target as CollapsibleDescriptionView
        if (descriptionView.isCollapsible) {
          val binding = descriptionView.binding
          val views = listOf<View>(
            binding.textViewDescription,
            binding.textViewDescriptionShort,
            binding.btnMoreDescription
          )
          // All three views stop taking taps while the animation runs. The same list goes to the
          // end listener of whichever direction runs.
          views.forEach { it.isClickable = false }
          if (descriptionView.binding.btnMoreDescription.visibility == View.VISIBLE) {
            // Grows the full description from the height of the short one
            val description = descriptionView.binding.textViewDescription
            val root = descriptionView.binding.root
            // Example: if the short text measures 60 pixels and the full text measures 200 at the
            // root width, the full view is set to 60, shown and grown to 200. The short view then
            // becomes INVISIBLE, so it keeps its space in the layout.
            val shortHeight = descriptionView.binding.textViewDescriptionShort.measuredHeight
            val listener = ExpandAnimationEndListener(descriptionView, views)
            description.measure(
              View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
              View.MeasureSpec.UNSPECIFIED
            )
            val fullHeight = description.measuredHeight
            description.layoutParams.height = shortHeight
            description.visibility = View.VISIBLE
            val animation = HeightAnimation(description, shortHeight, fullHeight)
            animation.setAnimationListener(listener)
            animation.duration = 300
            description.startAnimation(animation)
            descriptionView.binding.textViewDescriptionShort.visibility = View.INVISIBLE
          } else {
            // Shrinks the full description back to the height of the short one
            val description = descriptionView.binding.textViewDescription
            // Shrinks from the full text's current height down to the short text's height, not to
            // 0, so the description never vanishes during the collapse.
            val shortHeight = descriptionView.binding.textViewDescriptionShort.measuredHeight
            val listener = CollapseAnimationEndListener(descriptionView, views)
            val fullHeight = description.measuredHeight
            val animation = CollapseHeightAnimation(description, fullHeight, shortHeight)
            animation.setAnimationListener(listener)
            animation.duration = 300
            description.startAnimation(animation)
          }
        }
      }
      // The card is open whenever extendedContainer is not GONE, so an INVISIBLE container takes
      // the collapse path.
      ACTION_SHOW_HIDE_CARD_DESC -> {
        val cardItemView = target as CardItemView
        if (cardItemView.extendedContainer.visibility == View.GONE) {
          val container = cardItemView.extendedContainer
          container.measure(
            View.MeasureSpec.makeMeasureSpec(cardItemView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.UNSPECIFIED
          )
          val listener = null
          val initialHeight = container.measuredHeight
          container.layoutParams.height = 1
          container.visibility = View.VISIBLE
          val animation = HeightAnimation(container, 1, initialHeight)
          animation.setAnimationListener(listener)
          animation.duration = 300
          container.startAnimation(animation)
          // The row's accessibility text is the card title, then ", ", then the hide string, so a
          // screen reader announces both. On collapse it switches to the expand string.
          cardItemView.basicContainer.contentDescription = "${cardItemView.title.text}, ${cardItemView.context.getString(R.string.accessibility_hide)}"
          val currentCard = cardItemView.currentCard
          // The open flag is also stored on the bound card object. With no current card, only the
          // views change.
          currentCard?.stateOpen = true
        } else {
          val container = cardItemView.extendedContainer
          val initialHeight = container.measuredHeight
          val listener = null
          val animation = CollapseHeightAnimation(container, initialHeight, 0)
          animation.setAnimationListener(listener)
          animation.duration = 300
          container.startAnimation(animation)
          cardItemView.basicContainer.contentDescription = "${cardItemView.title.text}, ${cardItemView.context.getString(R.string.accessibility_expand)}"
          cardItemView.currentCard?.stateOpen = false
        }

        // Same 0 to 180 degree linear spin as the other expandable rows, applied to the card's
        // expand button.
        val button = cardItemView.expandButton
        val animation = android.view.animation.RotateAnimation(
          0.0f, 180.0f,
          android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
          android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.interpolator = LinearInterpolator()
        animation.setAnimationListener(
          RotationAnimationListener(null, button)
        )
        animation.duration = 300
        button.startAnimation(animation)
      }
      // Mirrors the card branch for codes, storing the open flag on currentCode.
      ACTION_SHOW_HIDE_CODE_DESC -> {
        val codeItemView = target as CodeItemView
        if (codeItemView.extendedContainer.visibility == View.GONE) {
          val container = codeItemView.extendedContainer
          container.measure(
            View.MeasureSpec.makeMeasureSpec(codeItemView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.UNSPECIFIED
          )
          val initialHeight = container.measuredHeight
          val listener = null
          container.layoutParams.height = 1
          container.visibility = View.VISIBLE
          val animation = HeightAnimation(container, 1, initialHeight)
          animation.setAnimationListener(listener)
          animation.duration = 300
          container.startAnimation(animation)
          codeItemView.basicContainer.contentDescription = "${codeItemView.title.text}, ${codeItemView.context.getString(R.string.accessibility_hide)}"
          codeItemView.currentCode?.stateOpen = true
        } else {
          val container = codeItemView.extendedContainer
          val initialHeight = container.measuredHeight
          val listener = null
          val animation = CollapseHeightAnimation(container, initialHeight, 0)
          animation.setAnimationListener(listener)
          animation.duration = 300
          container.startAnimation(animation)
          codeItemView.basicContainer.contentDescription = "${codeItemView.title.text}, ${codeItemView.context.getString(R.string.accessibility_expand)}"
          codeItemView.currentCode?.stateOpen = false
        }

        val button = codeItemView.expandButton
        val animation = android.view.animation.RotateAnimation(
          0.0f, 180.0f,
          android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
          android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.interpolator = LinearInterpolator()
        animation.setAnimationListener(
          RotationAnimationListener(null, button)
        )
        animation.duration = 300
        button.startAnimation(animation)
      }
      // Finishes the card activity directly, without setting a result.
      ACTION_FINISH_CARD_VIEW -> {
        val activity = target as CardViewActivity
        activity.finish()
      }
      // Adds MCardFragment through the parent fragment manager of the fragment that built this
      // listener.
      ACTION_SHOW_HIDE_M_OBYWATEL_M_CARD -> {
        val fragment = target as MObywatelFragment
        addFragmentWithDefaults(MCardFragment(), fragment.parentFragmentManager, true)
      }
      // Counts taps on the retry control, and only the third tap acts. It inverts the alt_theme
      // preference, starts a fresh SplashActivity and finishes this one. Taps before and after the
      // third only raise the counter.
      ACTION_RETRY_SPLASH -> {
        val activity = target as SplashActivity
        activity.retryCount = activity.retryCount + 1
        if (activity.retryCount == 3) {
          val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
          val isAltTheme = preferences.getBoolean("alt_theme", false)
          val editor = preferences.edit()
          // apply() writes the file asynchronously, but the in-memory preferences already hold the
          // new value when the restarted activity reads them.
          editor.putBoolean("alt_theme", !isAltTheme)
          editor.apply()
          val intent = Intent(activity, pl.edu.velvaro.mobilny.SplashActivity::class.java)
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          activity.startActivity(intent)
          // Finishing after startActivity removes this splash instance, so only the restarted one
          // remains.
          activity.finish()
        }
      }
      ACTION_TOGGLE_EXPANDABLE_HTML -> {
        val expandableHtmlInfoView = target as ExpandableHtmlInfoView
        // The card container is looked up by id on each tap, and its width is the exact width used
        // when measuring the extended part.
        val container = expandableHtmlInfoView.findViewById<View>(R.id.cardContainer)
        if (expandableHtmlInfoView.extendedContainer.visibility == View.GONE) {
          val extendedContainer = expandableHtmlInfoView.extendedContainer
          extendedContainer.measure(
            View.MeasureSpec.makeMeasureSpec(container.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.UNSPECIFIED
          )
          val initialHeight = extendedContainer.measuredHeight
          val listener = null
          extendedContainer.layoutParams.height = 1
          extendedContainer.visibility = View.VISIBLE
          val animation = HeightAnimation(extendedContainer, 1, initialHeight)
          animation.setAnimationListener(listener)
          animation.duration = 300
          extendedContainer.startAnimation(animation)
          expandableHtmlInfoView.expandButton.contentDescription =
            expandableHtmlInfoView.context.getString(R.string.accessibility_hide)
        } else {
          val extendedContainer = expandableHtmlInfoView.extendedContainer
          val initialHeight = extendedContainer.measuredHeight
          val listener = null
          val animation = CollapseHeightAnimation(extendedContainer, initialHeight, 0)
          animation.setAnimationListener(listener)
          animation.duration = 300
          extendedContainer.startAnimation(animation)
          expandableHtmlInfoView.expandButton.contentDescription =
            expandableHtmlInfoView.context.getString(R.string.accessibility_expand)
        }

        // Same arrow spin, on the expand button whose content description was set above.
        val button = expandableHtmlInfoView.expandButton
        val animation = android.view.animation.RotateAnimation(
          0.0f, 180.0f,
          android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
          android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.interpolator = LinearInterpolator()
        animation.setAnimationListener(
          RotationAnimationListener(null, button)
        )
        animation.duration = 300
        button.startAnimation(animation)
      }
      // Taps on a read-only comment do nothing. For an editable comment, the edit text takes focus
      // before the keyboard is requested, so the keyboard is shown for that field.
      ACTION_TOGGLE_COMMENT -> {
        val commentView = target as CommentView
        if (commentView.isEditable) {
          commentView.commentEditText.requestFocus()
          // The input method manager comes from SystemServiceLookup rather than from the view's
          // context.
          val imm = (SystemServiceLookup.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
          imm.showSoftInput(commentView.commentEditText, 1)
        }
      }
      // Passes the layout's steps to its listener, which decides what to do with the request.
      ACTION_REQUEST_SURVEY_STEP -> {
        val surveyStepperLayout = target as SurveyStepperLayout
        surveyStepperLayout.surveyStepperListener.onStepRequested(surveyStepperLayout.steps)
      }
      // Delegates to saveWidgetSchedule, which closes the configure activity when done.
      ACTION_FINISH_CALENDAR_WIDGET_CONFIGURE -> saveWidgetSchedule(v)
      // The expanded dates are measured at binding.container's width, not the item view's.
      ACTION_SHOW_HIDE_MEETING_DATES -> {
        val meetingDateItemView = target as MeetingDateItemView
        val expandedContainer = meetingDateItemView.binding.meetingDatesExpandedContainer
        val expandButton = meetingDateItemView.binding.btnExpand
        if (expandedContainer.visibility == View.GONE) {
          val container = meetingDateItemView.binding.container
          expandedContainer.measure(
            View.MeasureSpec.makeMeasureSpec(container.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.UNSPECIFIED
          )
          val initialHeight = expandedContainer.measuredHeight
          val listener = null
          expandedContainer.layoutParams.height = 1
          expandedContainer.visibility = View.VISIBLE
          val animation = HeightAnimation(expandedContainer, 1, initialHeight)
          animation.setAnimationListener(listener)
          animation.duration = 300
          expandedContainer.startAnimation(animation)
          // Only the button's content description changes here; the item itself keeps its text.
          expandButton.contentDescription = meetingDateItemView.context.getString(R.string.accessibility_hide)
        } else {
          val initialHeight = expandedContainer.measuredHeight
          val listener = null
          val collapseAnimation = CollapseHeightAnimation(expandedContainer, initialHeight, 0)
          collapseAnimation.setAnimationListener(listener)
          collapseAnimation.duration = 300
          expandedContainer.startAnimation(collapseAnimation)
          expandButton.contentDescription = meetingDateItemView.context.getString(R.string.accessibility_expand)
        }

        // RotateAnimation and Animation here are the imported short names of the classes spelled
        // out in full in the branches above.
        val rotation = RotateAnimation(
          0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
          Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotation.interpolator = LinearInterpolator()
        rotation.setAnimationListener(
          RotationAnimationListener(null, expandButton)
        )
        rotation.duration = 300
        expandButton.startAnimation(rotation)
      }
      ACTION_SHOW_HIDE_REGISTRATIONS_DATES -> toggleMeetingDatesSecondary(v)
      // The warning is suppressed because a cast to a function type cannot be checked at run time;
      // only the lambda constructor sets this id.
      ACTION_DISMISS_ATTENDANCE_EDIT_HELP -> {
        @Suppress("UNCHECKED_CAST")
        val dismissLambda = target as (AttendanceEditView2.EditResult) -> Unit
        dismissLambda(AttendanceEditView2.EditResult(null, true))
      }
      // Uses the same expand and collapse steps as the card branch. refreshChart is called only
      // when expanding, right after the grow animation starts; collapsing leaves the chart alone.
      ACTION_SHOW_HIDE_TEST_DETAILS -> {
        val testNodeItemView = target as TestNodeItemView
        if (testNodeItemView.extendedContainer.visibility == View.GONE) {
          val container = testNodeItemView.extendedContainer
          container.measure(
            View.MeasureSpec.makeMeasureSpec(testNodeItemView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.UNSPECIFIED
          )
          val initialHeight = container.measuredHeight
          val listener = null
          container.layoutParams.height = 1
          container.visibility = View.VISIBLE
          val animation = HeightAnimation(container, 1, initialHeight)
          animation.setAnimationListener(listener)
          animation.duration = 300
          container.startAnimation(animation)

          testNodeItemView.refreshChart()
        } else {
          val container = testNodeItemView.extendedContainer
          val initialHeight = container.measuredHeight
          val listener = null
          val animation = CollapseHeightAnimation(container, initialHeight, 0)
          animation.setAnimationListener(listener)
          animation.duration = 300
          container.startAnimation(animation)
        }

        val button = testNodeItemView.btnMoreInfo
        val animation = RotateAnimation(
          0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
          Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.interpolator = LinearInterpolator()
        animation.setAnimationListener(
          RotationAnimationListener(null, button)
        )
        animation.duration = 300
        button.startAnimation(animation)
      }
      else -> {
        // Reached by ACTION_OPEN_USOS_MAIL_GROUP, the one id without a named branch, and by any
        // other id that lacks one. The new fragment is given fragment.arguments as its arguments
        // and replaces the current content in the activity's fragment manager.
        val fragment = target as UsosMailSendMessageFragment
        val groupSelectFragment = UsosMailGroupSelectFragment()
        groupSelectFragment.arguments = fragment.arguments
        replaceFragment(groupSelectFragment, fragment.requireActivity().supportFragmentManager)
      }
    }
  }

  /**
   * The section is open whenever extendedContainer is not GONE. Expanding measures the container
   * at the info view's width, holds it at 1 pixel and grows it through
   * ViewExpandAnimations.expand. Collapsing runs from the current measured height to 0 through
   * ViewAnimations.collapse. No interpolator is set on the arrow spin, so it uses the Animation
   * default instead of the linear rate used in onClick.
   */
  private fun toggleInfoSection(clickedView: View) {
    val gradesInfoView = target as GradesInfoView
    if (gradesInfoView.extendedContainer.visibility == View.GONE) {
      val container = gradesInfoView.extendedContainer
      container.measure(
        View.MeasureSpec.makeMeasureSpec(gradesInfoView.width, View.MeasureSpec.EXACTLY),
        0
      )
      val targetHeight = container.measuredHeight
      container.layoutParams.height = 1
      // The height was set to 1 just before this call, which matches the start value passed here.
      val animation = ViewExpandAnimations.expand(container, 0, container, 1, targetHeight)
      animation.setAnimationListener(null)
      animation.setDuration(300)
      container.startAnimation(animation)
      gradesInfoView.expandButton.contentDescription = gradesInfoView.context.getString(R.string.accessibility_hide)
    } else {
      val container = gradesInfoView.extendedContainer
      // The collapse gets a null listener directly and starts from the height left by the last
      // layout.
      val collapseAnimation = ViewAnimations.collapse(container, container.measuredHeight, 0, null)
      collapseAnimation.duration = 300
      container.startAnimation(collapseAnimation)
      gradesInfoView.expandButton.contentDescription = gradesInfoView.context.getString(R.string.accessibility_expand)
    }


    val button = gradesInfoView.expandButton
    val rotationAnimation = RotateAnimation(
      0.0f, 180.0f,
      Animation.RELATIVE_TO_SELF, 0.5f,
      Animation.RELATIVE_TO_SELF, 0.5f
    )
    // Unlike onClick's branches, the rotation listener is installed through AnimationUtil instead
    // of by building RotationAnimationListener here.
    AnimationUtil.setRotationListener(rotationAnimation, null, button)
    rotationAnimation.duration = 300
    button.startAnimation(rotationAnimation)
  }

  /**
   * Toggles the meeting cart dates with the same shape as toggleInfoSection, but measures at
   * binding.container's width and builds the animations with ExpandAnimationFactory and
   * CollapseAnimationFactory. The arrow spin is linear, as in onClick's branches.
   */
  private fun toggleMeetingDates(clickedView: View) {
    val meetingCartItemView = target as MeetingCartItemView
    if (meetingCartItemView.binding.meetingDatesExpandedContainer.visibility == View.GONE) {
      val container = meetingCartItemView.binding.meetingDatesExpandedContainer
      val containerWidth = meetingCartItemView.binding.container.width
      container.measure(
        View.MeasureSpec.makeMeasureSpec(containerWidth, View.MeasureSpec.EXACTLY),
        0,
      )
      // Read back through the binding, this is the same view as container, so extendedHeight is
      // the height just measured.
      val extendedHeight = meetingCartItemView.binding.meetingDatesExpandedContainer.measuredHeight
      meetingCartItemView.binding.meetingDatesExpandedContainer.layoutParams.height = 1
      val expandAnimation = ExpandAnimationFactory.create(container, 0, container, 1, extendedHeight)
      expandAnimation.setAnimationListener(null)
      expandAnimation.duration = 300
      container.startAnimation(expandAnimation)
      meetingCartItemView.binding.btnExpand.contentDescription = meetingCartItemView.context.getString(R.string.accessibility_hide)
    } else {
      val container = meetingCartItemView.binding.meetingDatesExpandedContainer
      val collapseAnimation = CollapseAnimationFactory.create(container, container.measuredHeight, 0, null)
      collapseAnimation.duration = 300
      container.startAnimation(collapseAnimation)
      meetingCartItemView.binding.btnExpand.contentDescription =
        meetingCartItemView.context.getString(R.string.accessibility_expand)
    }

    val button = meetingCartItemView.binding.btnExpand
    val rotationAnimation = RotateAnimation(
      0.0f, 180.0f,
      Animation.RELATIVE_TO_SELF, 0.5f,
      Animation.RELATIVE_TO_SELF, 0.5f
    )
    rotationAnimation.interpolator = LinearInterpolator()
    rotationAnimation.setAnimationListener(
      RotationAnimationListener(null, button)
    )
    rotationAnimation.duration = 300
    button.startAnimation(rotationAnimation)
  }

  /**
   * Runs the same steps as toggleMeetingDates on RegistrationMeetingDateView's binding; keep the
   * two in step when changing either.
   */
  private fun toggleMeetingDatesSecondary(clickedView: View) {
    val meetingDateView = target as RegistrationMeetingDateView
    if (meetingDateView.binding.meetingDatesExpandedContainer.visibility == View.GONE) {
      val container = meetingDateView.binding.meetingDatesExpandedContainer
      val containerWidth = meetingDateView.binding.container.width
      container.measure(
        View.MeasureSpec.makeMeasureSpec(containerWidth, View.MeasureSpec.EXACTLY),
        0,
      )
      val extendedHeight = meetingDateView.binding.meetingDatesExpandedContainer.measuredHeight
      meetingDateView.binding.meetingDatesExpandedContainer.layoutParams.height = 1
      val animation = ExpandAnimationFactory.create(container, 0, container, 1, extendedHeight)
      animation.setAnimationListener(null)
      animation.duration = 300
      container.startAnimation(animation)
      meetingDateView.binding.btnExpand.contentDescription =
        meetingDateView.context.getString(R.string.accessibility_hide)
    } else {
      val container = meetingDateView.binding.meetingDatesExpandedContainer
      val collapseAnimation = CollapseAnimationFactory.create(container, container.measuredHeight, 0, null)
      collapseAnimation.duration = 300
      container.startAnimation(collapseAnimation)
      meetingDateView.binding.btnExpand.contentDescription =
        meetingDateView.context.getString(R.string.accessibility_expand)
    }

    val button = meetingDateView.binding.btnExpand
    val rotationAnimation = RotateAnimation(
      0.0f, 180.0f,
      Animation.RELATIVE_TO_SELF, 0.5f,
      Animation.RELATIVE_TO_SELF, 0.5f
    )
    rotationAnimation.interpolator = LinearInterpolator()
    rotationAnimation.setAnimationListener(
      RotationAnimationListener(null, button)
    )
    rotationAnimation.duration = 300
    button.startAnimation(rotationAnimation)
  }

  /**
   * Toggles the grades node panel. It measures at pointsCardContainer's width and calls
   * updateChart only on expand, after the grow starts; collapsing leaves the chart alone.
   */
  private fun toggleOptionsPanel(clickedView: View) {
    val gradesNodeView = target as GradesNodeView
    if (gradesNodeView.extendedPointsInfoContainer.visibility == View.GONE) {
      val extendedContainer = gradesNodeView.extendedPointsInfoContainer
      val cardContainerWidth =  gradesNodeView.pointsCardContainer.width
      extendedContainer.measure(
        View.MeasureSpec.makeMeasureSpec(cardContainerWidth, View.MeasureSpec.EXACTLY),
        0
      )
      val targetHeight = extendedContainer.measuredHeight
      extendedContainer.layoutParams.height = 1
      val animation = ViewExpandAnimations.expand(extendedContainer, 0, extendedContainer, 1, targetHeight)
      animation.setAnimationListener(null)
      animation.setDuration(300)
      extendedContainer.startAnimation(animation)
      gradesNodeView.expandButton.contentDescription = gradesNodeView.context.getString(R.string.accessibility_hide)
      gradesNodeView.updateChart()
    } else {
      val extendedContainer = gradesNodeView.extendedPointsInfoContainer
      val collapseAnimation = ViewAnimations.collapse(extendedContainer, extendedContainer.measuredHeight, 0, null)
      collapseAnimation.duration = 300
      extendedContainer.startAnimation(collapseAnimation)
      gradesNodeView.expandButton.contentDescription =
        gradesNodeView.context.getString(R.string.accessibility_expand)
    }

    val button = gradesNodeView.expandButton
    val rotationAnimation = RotateAnimation(
      0.0f, 180.0f,
      Animation.RELATIVE_TO_SELF, 0.5f,
      Animation.RELATIVE_TO_SELF, 0.5f
    )
    AnimationUtil.setRotationListener(rotationAnimation, null, button)
    rotationAnimation.duration = 300
    button.startAnimation(rotationAnimation)
  }

  /**
   * Does the same as toggleOptionsPanel for a points node, using extendedPointsInfo at
   * pointsCard's width and calling updateContent after the grow starts.
   */
  private fun toggleOptionsPanelAlt(clickedView: View) {
    val pointsNodeView = target as PointsNodeView
    if (pointsNodeView.extendedPointsInfo.visibility == View.GONE) {
      val extendedContainer = pointsNodeView.extendedPointsInfo
      val cardWidth = pointsNodeView.pointsCard.width
      extendedContainer.measure(
        View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.EXACTLY),
        0
      )
      val targetHeight = extendedContainer.measuredHeight
      extendedContainer.layoutParams.height = 1
      val animation = ViewExpandAnimations.expand(extendedContainer, 0, extendedContainer, 1, targetHeight)
      animation.setAnimationListener(null)
      animation.duration = 300
      extendedContainer.startAnimation(animation)
      pointsNodeView.showMoreButton.contentDescription =
        pointsNodeView.context.getString(R.string.accessibility_hide)
      pointsNodeView.updateContent()
    } else {
      val extendedContainer = pointsNodeView.extendedPointsInfo
      val collapseAnimation =
        ViewAnimations.collapse(extendedContainer, extendedContainer.measuredHeight, 0, null)
      collapseAnimation.duration = 300
      extendedContainer.startAnimation(collapseAnimation)
      pointsNodeView.showMoreButton.contentDescription =
        pointsNodeView.context.getString(R.string.accessibility_expand)
    }

    val button = pointsNodeView.showMoreButton
    val rotationAnimation = RotateAnimation(
      0.0f, 180.0f,
      Animation.RELATIVE_TO_SELF, 0.5f,
      Animation.RELATIVE_TO_SELF, 0.5f
    )
    AnimationUtil.setRotationListener(rotationAnimation, null, button)
    rotationAnimation.duration = 300
    button.startAnimation(rotationAnimation)
  }

  /**
   * Saves which schedule the home-screen widget shows, redraws the widget and returns to the
   * widget host. The spinner's selected item must be a String, or the cast throws.
   */
  private fun saveWidgetSchedule(clickedView: View) {
    val widgetConfigureActivity = target as CalendarWidgetConfigureActivity
    val spinner = widgetConfigureActivity.widgetSelector
    val scheduleId = spinner.selectedItem as String
    val appWidgetId = widgetConfigureActivity.widgetId
    // Example: for widget id 42, the spinner's selected string is stored under the key
    // appwidget_42 in the preferences file named after CalendarWidget's class.
    widgetConfigureActivity
      .getSharedPreferences("pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget", 0)
      .edit()
      .putString("appwidget_$appWidgetId", scheduleId)
      .apply()
    // apply() has already placed the value in memory, and getSharedPreferences returns the same
    // cached instance within the process, so the immediate update can read the new choice.
    val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(widgetConfigureActivity)
    CalendarWidget.updateAppWidget(widgetConfigureActivity, appWidgetManager, widgetConfigureActivity.widgetId)
    // A configure activity must return RESULT_OK with EXTRA_APPWIDGET_ID for the host to keep the
    // widget. The id is read again from the activity, the same value as appWidgetId above.
    val resultValue = Intent().apply {
      putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetConfigureActivity.widgetId)
    }
    widgetConfigureActivity.setResult(Activity.RESULT_OK, resultValue)
    widgetConfigureActivity.finish()
  }

  /**
   * Private dispatch ids from 0 through 29; each is unique and used by exactly one constructor. A
   * new action needs a constant, a constructor and its own branch in onClick, because an id
   * without a branch falls into else and is cast to UsosMailSendMessageFragment.
   */
  companion object {
    private const val ACTION_RETRY_SPLASH = 0
    private const val ACTION_ADD_TO_CALENDAR = 1
    private const val ACTION_DISMISS_ATTENDANCE_EDIT_HELP = 2
    private const val ACTION_TOGGLE_ATTENDANCE_PARTICIPANT_GROUP = 3
    private const val ACTION_TOGGLE_ATTENDANCE_SUMMARY_GROUP = 4
    private const val ACTION_TOGGLE_EXPANDABLE_LIST = 5
    private const val ACTION_TOGGLE_DROPDOWN = 6
    private const val ACTION_TOGGLE_ROOM_TIMETABLE_EXTRAS = 7
    private const val ACTION_TOGGLE_FACULTY_LIST = 8
    private const val ACTION_FINISH_CHANGE_LOG = 9
    private const val ACTION_SHOW_HIDE_COLLAPSIBLE_DESCRIPTION = 10
    private const val ACTION_FINISH_CARD_VIEW = 11
    private const val ACTION_SHOW_HIDE_CARD_DESC = 12
    private const val ACTION_SHOW_HIDE_CODE_DESC = 13
    private const val ACTION_CANCEL_ADD_PARTICIPANT = 14
    private const val ACTION_SHOW_HIDE_MEETING_DATES = 15
    private const val ACTION_SHOW_HIDE_TEST_DETAILS = 16
    private const val ACTION_SHOW_HIDE_FEATURE_TILE_DETAILS = 17
    private const val ACTION_SHOW_HIDE_M_OBYWATEL_M_CARD = 18
    private const val ACTION_TOGGLE_EXPANDABLE_HTML = 19
    private const val ACTION_TOGGLE_COMMENT = 20
    private const val ACTION_SHOW_HIDE_GRADES_EXTRAS = 21
    private const val ACTION_SHOW_HIDE_MEETING_CART_DATES = 22
    private const val ACTION_SHOW_HIDE_REGISTRATIONS_DATES = 23
    private const val ACTION_REQUEST_SURVEY_STEP = 24
    private const val ACTION_SHOW_HIDE_GRADE_GRAPHS = 25
    private const val ACTION_SHOW_HIDE_POINTS_GRAPHS = 26
    private const val ACTION_SIGN_REPORT = 27
    private const val ACTION_FINISH_CALENDAR_WIDGET_CONFIGURE = 28
    private const val ACTION_OPEN_USOS_MAIL_GROUP = 29
  }
}
