/*
 * Inflates activity_login and keeps the screen's views as final fields under a ScrollView root.
 * The private constructor leaves inflate and bind as the only ways in, and the one-argument
 * inflate passes a null parent with no attaching.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import pl.lodz.uni.musos.R;

/** Binding of activity_login: the login button (data), demo, support and bug report buttons, the reason text. */
public final class ActivityLoginBinding {
    public final ScrollView root;
    /**
     * Typed as plain View, so bind accepts whatever view carries the data id without requiring a
     * Button.
     */
    public final View data;
    public final Button buttonDemo;
    public final Button buttonSupport;
    public final Button buttonBugReport;
    public final TextView textViewReason;

    private ActivityLoginBinding(ScrollView root, View data, Button buttonDemo, Button buttonSupport,
            Button buttonBugReport, TextView textViewReason) {
        this.root = root;
        this.data = data;
        this.buttonDemo = buttonDemo;
        this.buttonSupport = buttonSupport;
        this.buttonBugReport = buttonBugReport;
        this.textViewReason = textViewReason;
    }

    public ScrollView getRoot() {
        return root;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating without attaching lets the parent set layout params only; attachToParent true then
     * needs a non-null parent for addView.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ScrollView or the cast throws; the other five views are looked up beneath
     * the root in constructor order, and any id not found leaves its field null.
     */
    public static ActivityLoginBinding bind(View rootView) {
        return new ActivityLoginBinding((ScrollView) rootView,
                rootView.findViewById(R.id.data),
                rootView.findViewById(R.id.buttonDemo),
                rootView.findViewById(R.id.buttonSupport),
                rootView.findViewById(R.id.buttonBugReport),
                rootView.findViewById(R.id.textViewReason));
    }
}
