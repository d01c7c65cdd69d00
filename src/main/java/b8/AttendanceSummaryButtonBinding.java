/*
 * Inflates attendance_summary_button, whose root is itself a Button, and wraps that Button; both
 * inflate forms end in bind, which only casts the root.
 */
package b8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import pl.lodz.uni.musos.R;

/** Binding of attendance_summary_button. */
public final class AttendanceSummaryButtonBinding {
    public final Button rootView;

    public AttendanceSummaryButtonBinding(Button rootView) {
        this.rootView = rootView;
    }

    public Button getRoot() {
        return rootView;
    }

    public static AttendanceSummaryButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so it can supply layout params; the view is
     * attached afterwards when attachToParent is true, and then the parent must not be null.
     */
    public static AttendanceSummaryButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attendance_summary_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AttendanceSummaryButtonBinding bind(View rootView) {
        return new AttendanceSummaryButtonBinding((Button) rootView);
    }
}
