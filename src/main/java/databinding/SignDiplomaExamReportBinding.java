/*
 * Binds fragment_sign_diploma_exam_report. bind casts the root to LinearLayout and finds the
 * report name, thesis title, exam result and sign button by id. Both inflate overloads create that
 * layout and pass it through bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lodz.uni.musos.R;

/** Binding of fragment_sign_diploma_exam_report: the report's name, thesis titles, result and the sign button. */
public final class SignDiplomaExamReportBinding {
    public final LinearLayout rootView;
    public final TextView reportName;
    public final TextView thesisTitle;
    public final TextView examResult;
    public final Button signButton;

    /**
     * The three TextView parameters run reportName, thesisTitle, examResult, and bind must pass
     * them in that order, since a swap would still compile.
     */
    private SignDiplomaExamReportBinding(LinearLayout rootView, TextView reportName,
            TextView thesisTitle, TextView examResult, Button signButton) {
        this.rootView = rootView;
        this.reportName = reportName;
        this.thesisTitle = thesisTitle;
        this.examResult = examResult;
        this.signButton = signButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SignDiplomaExamReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false, the parent only shapes the root's layout parameters and may be
     * null; with true, it must be non-null.
     */
    public static SignDiplomaExamReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sign_diploma_exam_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SignDiplomaExamReportBinding bind(View rootView) {
        // A missing id leaves a null field; a root that is not a LinearLayout throws
        // ClassCastException.
        return new SignDiplomaExamReportBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.reportName),
                rootView.findViewById(R.id.thesisTitle),
                rootView.findViewById(R.id.examResult),
                rootView.findViewById(R.id.signButton));
    }
}
