/*
 * Wraps one registrations_courses_course_list_item row. The row is a FrameLayout whose children
 * show a course's code, name, status and applicant count, a number chooser and a register image,
 * along with a clickable overlay and a separator. Because the constructor is private, bind is the
 * only way to make a binding. bind can run directly on an existing row, or inflate can build the
 * row first and then call it. bind runs one findViewById per child, so callers read the fields
 * instead of searching the row again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_courses_course_list_item: a course open for registration with its state and applicants. */
public final class CourseRegistrationBinding {
    /**
     * The row's root, returned by getRoot. The ten views below are found inside it.
     */
    public final FrameLayout rootView;
    public final ImageView actionRegisterImage;
    public final LinearLayout chooseNumberContainer;
    public final View clickableOverlay;
    public final LinearLayout mainContainer;
    public final TextView numberOfApplicants;
    public final TextView textViewChooseNumber;
    public final TextView textViewCourseCode;
    public final TextView textViewCourseName;
    public final TextView textViewCourseStatus;
    public final View viewSeparator3;

    /**
     * Private. It stores the found views unchanged, keeping any null that a failed lookup
     * produced.
     */
    private CourseRegistrationBinding(FrameLayout rootView,
            ImageView actionRegisterImage,
            LinearLayout chooseNumberContainer,
            View clickableOverlay,
            LinearLayout mainContainer,
            TextView numberOfApplicants,
            TextView textViewChooseNumber,
            TextView textViewCourseCode,
            TextView textViewCourseName,
            TextView textViewCourseStatus,
            View viewSeparator3) {
        this.rootView = rootView;
        this.actionRegisterImage = actionRegisterImage;
        this.chooseNumberContainer = chooseNumberContainer;
        this.clickableOverlay = clickableOverlay;
        this.mainContainer = mainContainer;
        this.numberOfApplicants = numberOfApplicants;
        this.textViewChooseNumber = textViewChooseNumber;
        this.textViewCourseCode = textViewCourseCode;
        this.textViewCourseName = textViewCourseName;
        this.textViewCourseStatus = textViewCourseStatus;
        this.viewSeparator3 = viewSeparator3;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static CourseRegistrationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CourseRegistrationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the FrameLayout itself. The parent only lends
        // layout parameters, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.registrations_courses_course_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CourseRegistrationBinding bind(View rootView) {
        // The root must be a FrameLayout. The ten children are looked up in the constructor's
        // parameter order. Swapping two lookups of the same type, such as two of the five
        // TextViews, would still compile but put the wrong view in a field.
        return new CourseRegistrationBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.actionRegisterImage),
                rootView.findViewById(R.id.chooseNumberContainer),
                rootView.findViewById(R.id.clickableOverlay),
                rootView.findViewById(R.id.mainContainer),
                rootView.findViewById(R.id.numberOfApplicants),
                rootView.findViewById(R.id.textViewChooseNumber),
                rootView.findViewById(R.id.textViewCourseCode),
                rootView.findViewById(R.id.textViewCourseName),
                rootView.findViewById(R.id.textViewCourseStatus),
                rootView.findViewById(R.id.viewSeparator3));
    }
}
