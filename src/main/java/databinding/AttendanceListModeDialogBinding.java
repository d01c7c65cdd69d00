/*
 * Binds the attendance list mode dialog: hybrid, present and remote RadioButtons and confirm and
 * delete Buttons in a ConstraintLayout. inflate produces the tree from
 * attendance_list_mode_dialog, and bind collects the views from it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import pl.lodz.uni.musos.R;

/** Binding of attendance_list_mode_dialog. */
public final class AttendanceListModeDialogBinding {
    public final ConstraintLayout rootView;
    public final Button confirm;
    public final Button delete;
    public final RadioButton radioButtonHybrid;
    public final RadioButton radioButtonPresent;
    public final RadioButton radioButtonRemote;

    /**
     * Stores the six views as passed; it neither checks them nor looks anything up.
     */
    public AttendanceListModeDialogBinding(ConstraintLayout rootView, Button confirm, Button delete, RadioButton radioButtonHybrid, RadioButton radioButtonPresent, RadioButton radioButtonRemote) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.delete = delete;
        this.radioButtonHybrid = radioButtonHybrid;
        this.radioButtonPresent = radioButtonPresent;
        this.radioButtonRemote = radioButtonRemote;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AttendanceListModeDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is given parent but told not to attach. The root is added to parent here only
     * when attachToParent is true, and a null parent then throws NullPointerException.
     */
    public static AttendanceListModeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attendance_list_mode_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Five ids are resolved in constructor order; an absent one leaves its field null.
     */
    public static AttendanceListModeDialogBinding bind(View rootView) {
        return new AttendanceListModeDialogBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.confirm),
                rootView.findViewById(R.id.delete),
                rootView.findViewById(R.id.radioButtonHybrid),
                rootView.findViewById(R.id.radioButtonPresent),
                rootView.findViewById(R.id.radioButtonRemote));
    }
}
