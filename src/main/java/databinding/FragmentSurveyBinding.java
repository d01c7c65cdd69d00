/*
 * Holds typed references to the views of the fragment_survey layout, so callers reach them without
 * repeated lookups. Callers get an instance from inflate, which builds the view tree and hands it
 * to bind, or they call bind directly on a tree inflated elsewhere. bind casts the root and
 * resolves every other field by id once, in the constructor's argument order. All fields are
 * final, so an instance stays tied to the one tree it was bound to, and inflating again yields a
 * new, separate binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import pl.edu.velvaro.mobilny.surveys.views.SurveyStepperLayout;

import pl.lodz.uni.musos.R;

/** Binding of fragment_survey: the survey form: its header and the question stepper. */
public final class FragmentSurveyBinding {
    /**
     * Kept private and exposed through getRoot; it is the same object passed to bind, cast to
     * LinearLayout.
     */
    private final LinearLayout rootView;
    /**
     * Found by id inside the root, so this scroll view is a descendant rather than the root
     * itself; it is null if the inflated layout has no view with that id, since findViewById
     * returns null on a miss.
     */
    public final NestedScrollView nestedScrollView;
    public final LinearLayout layoutCourseName;
    public final ImageView imageViewSurveyType;
    public final TextView textViewCourseName;
    public final TextView textViewClasstype;
    public final LinearLayout layoutCourseId;
    public final TextView textViewCourseId;
    public final TextView textViewGroupNumber;
    public final TextView textViewTermId;
    public final View viewSeparator;
    public final TextView textViewLecturersText;
    public final LinearLayout layoutLecturersContainer;
    public final View viewSeparator2;
    public final TextView headlineHtml;
    public final SurveyStepperLayout surveyStepperLayout;

    /**
     * Private, so instances come only from bind; it stores each argument unchanged, with no null
     * checks.
     */
    private FragmentSurveyBinding(LinearLayout rootView, NestedScrollView nestedScrollView, LinearLayout layoutCourseName, ImageView imageViewSurveyType, TextView textViewCourseName, TextView textViewClasstype, LinearLayout layoutCourseId, TextView textViewCourseId, TextView textViewGroupNumber, TextView textViewTermId, View viewSeparator, TextView textViewLecturersText, LinearLayout layoutLecturersContainer, View viewSeparator2, TextView headlineHtml, SurveyStepperLayout surveyStepperLayout) {
        this.rootView = rootView;
        this.nestedScrollView = nestedScrollView;
        this.layoutCourseName = layoutCourseName;
        this.imageViewSurveyType = imageViewSurveyType;
        this.textViewCourseName = textViewCourseName;
        this.textViewClasstype = textViewClasstype;
        this.layoutCourseId = layoutCourseId;
        this.textViewCourseId = textViewCourseId;
        this.textViewGroupNumber = textViewGroupNumber;
        this.textViewTermId = textViewTermId;
        this.viewSeparator = viewSeparator;
        this.textViewLecturersText = textViewLecturersText;
        this.layoutLecturersContainer = layoutLecturersContainer;
        this.viewSeparator2 = viewSeparator2;
        this.headlineHtml = headlineHtml;
        this.surveyStepperLayout = surveyStepperLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a detached tree: it passes a null parent and false, so the root gets no layout
     * params from a parent and must be added by the caller.
     */
    public static FragmentSurveyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSurveyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; parent is passed only so the root's layout
        // params are generated for that parent's type. Attaching, when asked, happens next through
        // addView.
        View root = inflater.inflate(R.layout.fragment_survey, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any addView, so the returned binding refers to the same views whether
        // or not they were attached.
        return bind(root);
    }

    /**
     * Needs a LinearLayout root, or the cast throws ClassCastException. Each findViewById result
     * is cast to its constructor parameter type, so an id found on a view of another type also
     * throws, while a missing id yields a null field.
     */
    public static FragmentSurveyBinding bind(View rootView) {
        // Lookups must follow the constructor's parameter order; swapping two ids of the same view
        // type, such as two TextViews, would compile and bind the wrong view.
        return new FragmentSurveyBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.nestedScrollView),
                rootView.findViewById(R.id.layoutCourseName),
                rootView.findViewById(R.id.imageViewSurveyType),
                rootView.findViewById(R.id.textViewCourseName),
                rootView.findViewById(R.id.textViewClasstype),
                rootView.findViewById(R.id.layoutCourseId),
                rootView.findViewById(R.id.textViewCourseId),
                rootView.findViewById(R.id.textViewGroupNumber),
                rootView.findViewById(R.id.textViewTermId),
                rootView.findViewById(R.id.viewSeparator),
                rootView.findViewById(R.id.textViewLecturersText),
                rootView.findViewById(R.id.layoutLecturersContainer),
                rootView.findViewById(R.id.viewSeparator2),
                rootView.findViewById(R.id.headlineHtml),
                rootView.findViewById(R.id.surveyStepperLayout));
    }
}
