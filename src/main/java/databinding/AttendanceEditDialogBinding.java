/*
 * Collects the views of the attendance-edit dialog: five RadioButtons, a RadioGroup, two TextViews
 * and a confirm Button under a ConstraintLayout root. inflate creates the tree from
 * attendance_edit_dialog, and bind resolves each view once by id, so callers can read the
 * selection and wire the button through these fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import pl.lodz.uni.musos.R;

/** Binding of attendance_edit_dialog. */
public final class AttendanceEditDialogBinding {
    public final ConstraintLayout rootView;
    public final Button confirm;
    public final RadioButton radioButtonAbsent;
    public final RadioButton radioButtonIntramural;
    public final RadioButton radioButtonJustified;
    public final RadioButton radioButtonPresent;
    public final RadioButton radioButtonRemote;
    public final RadioGroup radioGroup;
    public final TextView textViewDescription;
    public final TextView textViewPerson;

    public AttendanceEditDialogBinding(ConstraintLayout rootView, Button confirm, RadioButton radioButtonAbsent, RadioButton radioButtonIntramural, RadioButton radioButtonJustified, RadioButton radioButtonPresent, RadioButton radioButtonRemote, RadioGroup radioGroup, TextView textViewDescription, TextView textViewPerson) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.radioButtonAbsent = radioButtonAbsent;
        this.radioButtonIntramural = radioButtonIntramural;
        this.radioButtonJustified = radioButtonJustified;
        this.radioButtonPresent = radioButtonPresent;
        this.radioButtonRemote = radioButtonRemote;
        this.radioGroup = radioGroup;
        this.textViewDescription = textViewDescription;
        this.textViewPerson = textViewPerson;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, leaving the root detached and without parent-specific layout
     * params.
     */
    public static AttendanceEditDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it. The
     * inflater is always told not to attach, so the view is added at most once, here.
     */
    public static AttendanceEditDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attendance_edit_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ten ids are looked up in constructor order. A missing id leaves that field null, and a view
     * of another class throws ClassCastException before the constructor runs.
     */
    public static AttendanceEditDialogBinding bind(View rootView) {
        return new AttendanceEditDialogBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.confirm),
                rootView.findViewById(R.id.radioButtonAbsent),
                rootView.findViewById(R.id.radioButtonIntramural),
                rootView.findViewById(R.id.radioButtonJustified),
                rootView.findViewById(R.id.radioButtonPresent),
                rootView.findViewById(R.id.radioButtonRemote),
                rootView.findViewById(R.id.radioGroup),
                rootView.findViewById(R.id.textViewDescription),
                rootView.findViewById(R.id.textViewPerson));
    }
}
