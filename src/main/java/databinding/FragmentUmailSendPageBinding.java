/*
 * Gives typed access to the views of fragment_umail_send_page under a FrameLayout root. These are
 * an address header with an add button and a user TextView, a RecyclerView, subject and body input
 * layouts, three checkboxes and a FrameLayout named sendingLayout. inflate builds the tree and
 * calls bind, which resolves ten children by id once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import pl.lodz.uni.musos.R;

/** Binding of fragment_umail_send_page. */
public final class FragmentUmailSendPageBinding {
    public final FrameLayout rootView;
    public final LinearLayout addressHeader;
    public final ImageButton buttonAdd;
    /**
     * These are TextInputLayout containers, not the text fields themselves; the entered text is
     * reached through each layout's getEditText, which can return null.
     */
    public final TextInputLayout etUmailSubject;
    public final TextInputLayout etUmailText;
    public final CheckBox importantCheckBox;
    public final RecyclerView recyclerView;
    public final FrameLayout sendingLayout;
    /**
     * Field and id share the spelling umailChbxLectuer. The lookup in bind depends only on the id,
     * so changing the id in the layout without changing it here leaves this field null.
     */
    public final CheckBox umailChbxLectuer;
    public final CheckBox umailChbxParticipant;
    public final TextView userTextView;

    /**
     * Public constructor, so callers may build an instance directly; it stores each reference as
     * given, with no null checks.
     */
    public FragmentUmailSendPageBinding(FrameLayout rootView, LinearLayout addressHeader, ImageButton buttonAdd, TextInputLayout etUmailSubject, TextInputLayout etUmailText, CheckBox importantCheckBox, RecyclerView recyclerView, FrameLayout sendingLayout, CheckBox umailChbxLectuer, CheckBox umailChbxParticipant, TextView userTextView) {
        this.rootView = rootView;
        this.addressHeader = addressHeader;
        this.buttonAdd = buttonAdd;
        this.etUmailSubject = etUmailSubject;
        this.etUmailText = etUmailText;
        this.importantCheckBox = importantCheckBox;
        this.recyclerView = recyclerView;
        this.sendingLayout = sendingLayout;
        this.umailChbxLectuer = umailChbxLectuer;
        this.umailChbxParticipant = umailChbxParticipant;
        this.userTextView = userTextView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentUmailSendPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUmailSendPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach false, with the parent providing only layout params; addView
        // below attaches when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_umail_send_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a FrameLayout. Each id's result is cast to its parameter type, so a view of
     * another type under the same id throws ClassCastException.
     */
    public static FragmentUmailSendPageBinding bind(View rootView) {
        return new FragmentUmailSendPageBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.addressHeader),
                rootView.findViewById(R.id.buttonAdd),
                rootView.findViewById(R.id.etUmailSubject),
                rootView.findViewById(R.id.etUmailText),
                rootView.findViewById(R.id.importantCheckBox),
                rootView.findViewById(R.id.recyclerView),
                rootView.findViewById(R.id.sendingLayout),
                rootView.findViewById(R.id.umailChbxLectuer),
                rootView.findViewById(R.id.umailChbxParticipant),
                rootView.findViewById(R.id.userTextView));
    }
}
