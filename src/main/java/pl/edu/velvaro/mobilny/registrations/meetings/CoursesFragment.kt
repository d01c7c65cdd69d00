/*
 * Shows the courses that have meeting registrations, grouped under term headers, and opens the
 * meetings screen for a tapped course. CoursesViewModel supplies a MeetingCoursesModel, and
 * prepareElements turns it into section headers and content items. Each item's argument bundle
 * carries the course id back to onListItemClick under the same key. createMainView must run before
 * recyclerView is read, because that getter goes through the lateinit binding it assigns. Search
 * is switched off, so no hint resource is given.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.TimestampedModel
import pl.lodz.uni.musos.databinding.RegistrationsMeetingsCoursesBinding as ChangelogFragmentBinding
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings as ViewLookup
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.format.getLocalizedString
import app.meetings.CourseNameComparator
import app.meetings.MeetingCoursesModel
import app.meetings.TermOrderComparator
import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R

class CoursesFragment : UsosListFragment<CoursesViewModel, MeetingCoursesModel>(CoursesViewModel::class) {
    lateinit var binding: ChangelogFragmentBinding

    override val navItemId = R.id.nav_registrations
    override fun getTitleRes() = R.string.fragment_meeting_registrations_title
    override val noItemsStringId = R.string.fragment_meeting_registrations_empty_list

    override val searchHintRes: Int
        get() = 0

    override val isSearchable: Boolean
        get() = false

    override val recyclerView: RecyclerView
        get() = binding.recyclerView as RecyclerView

    override fun prepareElements(model: MeetingCoursesModel): List<ListItem> {
        model as MeetingCoursesModel

        // Terms are destructured by position: the first component is the term id used for matching
        // and the third is the name shown in the header. A term with no matching courses yields an
        // empty list in flatMap, so empty sections never appear.
        return model.terms.sortedWith(TermOrderComparator()).flatMap { (termId, _, termName) ->
            val termSection = GenericListItemSection(
                    getLocalizedString(termName)
            )

            // Filtering after sorting keeps name order within each term, because filter preserves
            // order. Courses whose term id matches no term are left out. checkNotNull throws
            // IllegalStateException for a course without a courseId. Keywords drop a null or empty
            // name or id, so a course with no id is searchable by name only.
            model.courses
                    .sortedWith(CourseNameComparator())
                    .filter { it.termId == termId }
                    .map { course ->
                        ContentItem(
                                title = getLocalizedString(course.courseName),
                                description = checkNotNull(course.courseId),
                                header = termSection,
                                keywords = listOf(getLocalizedString(course.courseName), course.id)
                                        .filterNot { it.isNullOrEmpty() }
                                        .filterNotNull(),
                                arguments = bundleOf(
                                        "MEETINGS_REGISTRATION_COURSES_COURSE_ID" to course.courseId
                                )
                        )
                    }
        }
    }

    /**
     * If the bundle lacks the key, or holds a null id, the click does nothing.
     */
    override fun onListItemClick(args: Bundle) {
        val courseId = args.getString("MEETINGS_REGISTRATION_COURSES_COURSE_ID")

        courseId?.let {
            val fragment = MeetingsFragment().apply {
                arguments = bundleOf(
                        "MEETINGS_FRAGMENT_COURSE" to courseId
                )
            }
            // The meetings fragment gets the course id under its own key and is added through the
            // parent fragment manager.
            addFragmentWithDefaults(fragment, parentFragmentManager)
        }
    }

    /**
     * The inflated root must be a ConstraintLayout, or the cast throws ClassCastException. For
     * example, if the icon is found but the recycler view is absent, missingId is
     * R.id.recyclerView, so the exception names that view. The layout manager is attached before
     * the root is returned.
     */
    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.registrations_meetings_courses, container, false)

        // bind the layout's views; fail with the id of the first missing one
        var missingId = R.id.icon
        val icon = ViewLookup.findChildViewById<ImageView>(view, R.id.icon)
        if (icon != null) {
            missingId = R.id.recyclerView
            val list = ViewLookup.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            if (list != null) {
                missingId = R.id.seeAlsoPersonHint
                val hint = ViewLookup.findChildViewById<TextView>(view, R.id.seeAlsoPersonHint)
                if (hint != null) {
                    binding = ChangelogFragmentBinding(view as ConstraintLayout, icon, list, hint)
                    (binding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(inflater.context)
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
