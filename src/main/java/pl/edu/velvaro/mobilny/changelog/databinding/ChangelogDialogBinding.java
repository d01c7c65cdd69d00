/*
 * Holds the views of the changelog_dialog layout. inflate builds the layout and passes it to bind,
 * which looks up each child by id once.
 */
package pl.edu.velvaro.mobilny.changelog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lodz.uni.musos.R;

/** Binding of changelog_dialog: the welcome line, the unseen entries and the OK button. */
public final class ChangelogDialogBinding {
    /**
     * Unlike the other fields, the root is public as well as returned by getRoot.
     */
    public final LinearLayout rootLayout;
    public final TextView welcomeText;
    public final TextView changelog;
    public final Button buttonOk;

    private ChangelogDialogBinding(LinearLayout rootLayout, TextView welcomeText, TextView changelog,
            Button buttonOk) {
        this.rootLayout = rootLayout;
        this.welcomeText = welcomeText;
        this.changelog = changelog;
        this.buttonOk = buttonOk;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static ChangelogDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters here. When attachToParent is true, the root is
     * added afterwards, and a null parent then fails at addView.
     */
    public static ChangelogDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.changelog_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a LinearLayout makes the cast throw, and a missing id leaves its field
     * null.
     */
    public static ChangelogDialogBinding bind(View rootView) {
        return new ChangelogDialogBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.welcomeText),
                rootView.findViewById(R.id.changelog),
                rootView.findViewById(R.id.buttonOk));
    }
}
