/*
 * Gives typed access to the views of fragment_survey_status, whose root is a NestedScrollView.
 * inflate builds the tree and passes it to bind, which resolves six child views by id once, and
 * the instance stays bound to that tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import pl.lodz.uni.musos.R;

/** Binding of fragment_survey_status: one survey's progress: course, class type, term and the filled-out counter with its bar. */
public final class FragmentSurveyStatusBinding {
    private final NestedScrollView rootView;
    /**
     * Field names do not match ids, and only their position in bind links them: firstActionView
     * holds textViewCourseName, subtitleText holds textViewClasstype, titleText holds
     * textViewTermName, statusView holds textViewCounter, indicatorView holds progressBar and
     * secondaryView holds viewSecondary.
     */
    public final TextView firstActionView;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView statusView;
    public final ProgressBar indicatorView;
    public final View secondaryView;

    private FragmentSurveyStatusBinding(NestedScrollView rootView, TextView firstActionView, TextView subtitleText, TextView titleText, TextView statusView, ProgressBar indicatorView, View secondaryView) {
        this.rootView = rootView;
        this.firstActionView = firstActionView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.statusView = statusView;
        this.indicatorView = indicatorView;
        this.secondaryView = secondaryView;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    public static FragmentSurveyStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSurveyStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching is done by addView below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_survey_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSurveyStatusBinding bind(View rootView) {
        // The root must be a NestedScrollView, or the cast throws ClassCastException. Ids are
        // passed in constructor order, which is the only link between each id and its field.
        return new FragmentSurveyStatusBinding((NestedScrollView) rootView,
                rootView.findViewById(R.id.textViewCourseName),
                rootView.findViewById(R.id.textViewClasstype),
                rootView.findViewById(R.id.textViewTermName),
                rootView.findViewById(R.id.textViewCounter),
                rootView.findViewById(R.id.progressBar),
                rootView.findViewById(R.id.viewSecondary));
    }
}
