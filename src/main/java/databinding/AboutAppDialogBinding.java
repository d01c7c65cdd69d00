/*
 * Inflates about_app_dialog and keeps its version text, licences, OK and info buttons as final
 * fields for the dialog code to fill and wire. The constructor is private, so an instance comes
 * only from inflate or bind, and both inflate forms end in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lodz.uni.musos.R;

/** Binding of about_app_dialog: the app's version, the licences and OK buttons, the info button. */
public final class AboutAppDialogBinding {
    public final LinearLayout rootLayout;
    public final TextView tvAppVersion;
    public final Button buttonLicenses;
    public final Button buttonOk;
    public final ImageButton infoButton;

    private AboutAppDialogBinding(LinearLayout rootLayout, TextView tvAppVersion, Button buttonLicenses,
            Button buttonOk, ImageButton infoButton) {
        this.rootLayout = rootLayout;
        this.tvAppVersion = tvAppVersion;
        this.buttonLicenses = buttonLicenses;
        this.buttonOk = buttonOk;
        this.infoButton = infoButton;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static AboutAppDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params while inflating; with attachToParent true it receives
     * addView, so it must not be null.
     */
    public static AboutAppDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.about_app_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout or the cast throws; each findViewById result takes its
     * constructor parameter's type, so a view of another class under an id throws
     * ClassCastException, and an absent id leaves the field null.
     */
    public static AboutAppDialogBinding bind(View rootView) {
        return new AboutAppDialogBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tvAppVersion),
                rootView.findViewById(R.id.buttonLicenses),
                rootView.findViewById(R.id.buttonOk),
                rootView.findViewById(R.id.infoButton));
    }
}
