/*
 * Collects the views of the fragment_course layout, rooted in a NestedScrollView. These cover the
 * course name, id and faculty texts, a homepage row, five CollapsibleDescriptionView sections,
 * coordinator and lecturer labels with their containers, an attributes container, and a week
 * timetable with its chooser. bind resolves all twenty-six children by id in one pass and passes
 * them to a private constructor. Callers therefore reach the constructor only through inflate or
 * bind. Once bound, code that fills the page works through the fields without touching the tree
 * again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import pl.edu.velvaro.mobilny.course.CollapsibleDescriptionView;
import pl.lodz.uni.musos.R;

/** Binding of fragment_course: the course page (names, faculty, homepage, descriptions, people, attributes, week timetable). */
public final class FragmentCourseBinding {
    /**
     * The inflated root, returned by getRoot.
     */
    public final NestedScrollView rootView;
    /**
     * Found by id like the other children. findViewById also tests the root itself, so if the root
     * carries this id, scrollView and rootView hold the same object.
     */
    public final NestedScrollView scrollView;
    /**
     * Timetable views: a header text, a chooser row with three week options, the shown week range,
     * a no-activities text and a container LinearLayout.
     */
    public final TextView textViewTimetableText;
    public final LinearLayout timetableChooser;
    public final TextView textViewWeekRange;
    public final TextView textViewNoActivities;
    public final LinearLayout layoutTimetableContainer;
    public final TextView timetableChooserWeek;
    public final TextView timetableChooserNextWeek;
    public final TextView timetableChooserAnotherWeek;
    /**
     * Homepage row: its container and the text inside it.
     */
    public final LinearLayout layoutHomepageContainer;
    public final TextView textViewHomepage;
    public final TextView textViewCourseName;
    public final TextView textViewCourseId;
    public final TextView textViewFacultyName;
    public final LinearLayout facultyNameContainer;
    /**
     * Five CollapsibleDescriptionView sections, each found by its own id.
     */
    public final CollapsibleDescriptionView courseDescription;
    public final CollapsibleDescriptionView bibliography;
    public final CollapsibleDescriptionView assessment;
    public final CollapsibleDescriptionView effects;
    public final CollapsibleDescriptionView practicalPlacement;
    /**
     * Coordinator and lecturer labels, followed below by their container LinearLayouts.
     */
    public final TextView textViewCoordinator;
    public final TextView textViewLecturers;
    public final LinearLayout layoutCoordinatorsContainer;
    public final LinearLayout layoutLecturersContainer;
    public final LinearLayout layoutAttributesContainer;
    public final View viewSeparator6;

    /**
     * Private. The argument order must match the lookup order in bind, because many parameters
     * share a type and the compiler would not catch a swap.
     */
    private FragmentCourseBinding(NestedScrollView rootView,
            NestedScrollView scrollView,
            TextView textViewTimetableText,
            LinearLayout timetableChooser,
            TextView textViewWeekRange,
            TextView textViewNoActivities,
            LinearLayout layoutTimetableContainer,
            TextView timetableChooserWeek,
            TextView timetableChooserNextWeek,
            TextView timetableChooserAnotherWeek,
            LinearLayout layoutHomepageContainer,
            TextView textViewHomepage,
            TextView textViewCourseName,
            TextView textViewCourseId,
            TextView textViewFacultyName,
            LinearLayout facultyNameContainer,
            CollapsibleDescriptionView courseDescription,
            CollapsibleDescriptionView bibliography,
            CollapsibleDescriptionView assessment,
            CollapsibleDescriptionView effects,
            CollapsibleDescriptionView practicalPlacement,
            TextView textViewCoordinator,
            TextView textViewLecturers,
            LinearLayout layoutCoordinatorsContainer,
            LinearLayout layoutLecturersContainer,
            LinearLayout layoutAttributesContainer,
            View viewSeparator6) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.textViewTimetableText = textViewTimetableText;
        this.timetableChooser = timetableChooser;
        this.textViewWeekRange = textViewWeekRange;
        this.textViewNoActivities = textViewNoActivities;
        this.layoutTimetableContainer = layoutTimetableContainer;
        this.timetableChooserWeek = timetableChooserWeek;
        this.timetableChooserNextWeek = timetableChooserNextWeek;
        this.timetableChooserAnotherWeek = timetableChooserAnotherWeek;
        this.layoutHomepageContainer = layoutHomepageContainer;
        this.textViewHomepage = textViewHomepage;
        this.textViewCourseName = textViewCourseName;
        this.textViewCourseId = textViewCourseId;
        this.textViewFacultyName = textViewFacultyName;
        this.facultyNameContainer = facultyNameContainer;
        this.courseDescription = courseDescription;
        this.bibliography = bibliography;
        this.assessment = assessment;
        this.effects = effects;
        this.practicalPlacement = practicalPlacement;
        this.textViewCoordinator = textViewCoordinator;
        this.textViewLecturers = textViewLecturers;
        this.layoutCoordinatorsContainer = layoutCoordinatorsContainer;
        this.layoutLecturersContainer = layoutLecturersContainer;
        this.layoutAttributesContainer = layoutAttributesContainer;
        this.viewSeparator6 = viewSeparator6;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no container layout parameters and stays
     * detached.
     */
    public static FragmentCourseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCourseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the NestedScrollView itself is returned. A true
        // attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCourseBinding bind(View rootView) {
        // Throws ClassCastException if the root is not a NestedScrollView. A lookup whose id is
        // missing yields null. A found view of a type other than the parameter's fails the cast
        // that Java inserts for the generic findViewById.
        return new FragmentCourseBinding((NestedScrollView) rootView,
                rootView.findViewById(R.id.scrollView),
                rootView.findViewById(R.id.textViewTimetableText),
                rootView.findViewById(R.id.timetableChooser),
                rootView.findViewById(R.id.textViewWeekRange),
                rootView.findViewById(R.id.textViewNoActivities),
                rootView.findViewById(R.id.layoutTimetableContainer),
                rootView.findViewById(R.id.timetableChooserWeek),
                rootView.findViewById(R.id.timetableChooserNextWeek),
                rootView.findViewById(R.id.timetableChooserAnotherWeek),
                rootView.findViewById(R.id.layoutHomepageContainer),
                rootView.findViewById(R.id.textViewHomepage),
                rootView.findViewById(R.id.textViewCourseName),
                rootView.findViewById(R.id.textViewCourseId),
                rootView.findViewById(R.id.textViewFacultyName),
                rootView.findViewById(R.id.facultyNameContainer),
                rootView.findViewById(R.id.courseDescription),
                rootView.findViewById(R.id.bibliography),
                rootView.findViewById(R.id.assessment),
                rootView.findViewById(R.id.effects),
                rootView.findViewById(R.id.practicalPlacement),
                rootView.findViewById(R.id.textViewCoordinator),
                rootView.findViewById(R.id.textViewLecturers),
                rootView.findViewById(R.id.layoutCoordinatorsContainer),
                rootView.findViewById(R.id.layoutLecturersContainer),
                rootView.findViewById(R.id.layoutAttributesContainer),
                rootView.findViewById(R.id.viewSeparator6));
    }
}
