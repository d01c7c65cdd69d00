/*
 * Gives typed access to the views of fragment_umail_send_unit_page under a RelativeLayout root.
 * These are a UnitView, a DropdownView category selector, subject and body input layouts, a
 * send-copy checkbox, a button, a separator and a sendingLayout FrameLayout. inflate builds the
 * tree and calls bind, which resolves eight children by id once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.google.android.material.textfield.TextInputLayout;
import pl.edu.velvaro.mobilny.base.components.DropdownView;
import pl.edu.velvaro.mobilny.umail.views.UnitView;
import pl.lodz.uni.musos.R;

/** Binding of fragment_umail_send_unit_page. */
public final class FragmentUmailSendUnitPageBinding {
    public final RelativeLayout rootView;
    /**
     * Typed Button, whereas the send-page binding types its buttonAdd as ImageButton; each binding
     * is tied to its own layout.
     */
    public final Button buttonAdd;
    public final TextInputLayout etUmailSubject;
    public final TextInputLayout etUmailText;
    /**
     * Project views: bind casts the found views to DropdownView and UnitView, so the layout must
     * declare those classes under these ids.
     */
    public final DropdownView selectCategory;
    public final CheckBox sendCopyCheckBox;
    public final FrameLayout sendingLayout;
    public final View separator1;
    public final UnitView unitView;

    /**
     * Public, so callers can construct an instance from their own views; arguments are stored
     * unchecked.
     */
    public FragmentUmailSendUnitPageBinding(RelativeLayout rootView, Button buttonAdd, TextInputLayout etUmailSubject, TextInputLayout etUmailText, DropdownView selectCategory, CheckBox sendCopyCheckBox, FrameLayout sendingLayout, View separator1, UnitView unitView) {
        this.rootView = rootView;
        this.buttonAdd = buttonAdd;
        this.etUmailSubject = etUmailSubject;
        this.etUmailText = etUmailText;
        this.selectCategory = selectCategory;
        this.sendCopyCheckBox = sendCopyCheckBox;
        this.sendingLayout = sendingLayout;
        this.separator1 = separator1;
        this.unitView = unitView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentUmailSendUnitPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUmailSendUnitPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; addView attaches when attachToParent is true and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_umail_send_unit_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a RelativeLayout, or the cast throws ClassCastException; missing ids give
     * null fields.
     */
    public static FragmentUmailSendUnitPageBinding bind(View rootView) {
        return new FragmentUmailSendUnitPageBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.buttonAdd),
                rootView.findViewById(R.id.etUmailSubject),
                rootView.findViewById(R.id.etUmailText),
                rootView.findViewById(R.id.selectCategory),
                rootView.findViewById(R.id.sendCopyCheckBox),
                rootView.findViewById(R.id.sendingLayout),
                rootView.findViewById(R.id.separator1),
                rootView.findViewById(R.id.unitView));
    }
}
