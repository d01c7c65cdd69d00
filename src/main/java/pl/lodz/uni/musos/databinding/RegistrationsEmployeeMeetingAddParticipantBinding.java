/*
 * Binds the registrations_employee_meeting_add_participant layout, rooted at a NestedScrollView,
 * to twenty child-view fields that bind fills in one pass. The private constructor means instances
 * come only from the inflate overloads or bind, and both inflate overloads end in bind. The
 * binding only locates the views; reading input, showing or hiding groups and reporting errors are
 * left to the caller through the public fields.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import pl.edu.velvaro.mobilny.base.components.DropdownView;
import pl.edu.velvaro.mobilny.base.components.PersonView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_employee_meeting_add_participant: the add-participant dialog: a university user found by search or an outside person, status, reason and comment. */
public final class RegistrationsEmployeeMeetingAddParticipantBinding {
    private final NestedScrollView rootView;
    /**
     * RadioGroup.getCheckedRadioButtonId returns -1 when no button is checked, so the two
     * RadioButton fields allow a direct isChecked test instead of comparing ids.
     */
    public final RadioGroup personTypeRadioGroup;
    public final RadioButton radioPersonFromUsos;
    public final RadioButton radioPersonNotFromUsos;
    public final LinearLayout findPersonFromUsosContainer;
    /**
     * searchEditText is a real EditText, so its text is read directly with getText, unlike the
     * TextInputLayout fields further down.
     */
    public final EditText searchEditText;
    public final ImageButton imageButtonSearch;
    public final ProgressBar progressBar;
    public final TextView noParticipantsFoundTextView;
    public final RecyclerView searchResultsRecyclerView;
    public final PersonView selectedPersonDetails;
    public final LinearLayout personNotFromUsosGroup;
    /**
     * The four EditText-named fields are TextInputLayout wrappers, not EditText; their text is
     * reached through getEditText, which returns null if the wrapper holds no EditText, and
     * setError on the wrapper shows an error under the field.
     */
    public final TextInputLayout nameEditText;
    public final TextInputLayout lastNameEditText;
    public final TextInputLayout emailEditText;
    public final TextInputLayout contactDataEditText;
    public final LinearLayout meetingDetailsDataGroup;
    /**
     * statusSpinner and meetingReasonSpinner are DropdownView instances despite their names, so
     * bind's cast requires the layout to declare them as DropdownView.
     */
    public final DropdownView statusSpinner;
    public final DropdownView meetingReasonSpinner;
    public final TextInputLayout meetingReasonComment;
    public final TextView textViewError;

    private RegistrationsEmployeeMeetingAddParticipantBinding(NestedScrollView rootView, RadioGroup personTypeRadioGroup, RadioButton radioPersonFromUsos, RadioButton radioPersonNotFromUsos, LinearLayout findPersonFromUsosContainer, EditText searchEditText, ImageButton imageButtonSearch, ProgressBar progressBar, TextView noParticipantsFoundTextView, RecyclerView searchResultsRecyclerView, PersonView selectedPersonDetails, LinearLayout personNotFromUsosGroup, TextInputLayout nameEditText, TextInputLayout lastNameEditText, TextInputLayout emailEditText, TextInputLayout contactDataEditText, LinearLayout meetingDetailsDataGroup, DropdownView statusSpinner, DropdownView meetingReasonSpinner, TextInputLayout meetingReasonComment, TextView textViewError) {
        this.rootView = rootView;
        this.personTypeRadioGroup = personTypeRadioGroup;
        this.radioPersonFromUsos = radioPersonFromUsos;
        this.radioPersonNotFromUsos = radioPersonNotFromUsos;
        this.findPersonFromUsosContainer = findPersonFromUsosContainer;
        this.searchEditText = searchEditText;
        this.imageButtonSearch = imageButtonSearch;
        this.progressBar = progressBar;
        this.noParticipantsFoundTextView = noParticipantsFoundTextView;
        this.searchResultsRecyclerView = searchResultsRecyclerView;
        this.selectedPersonDetails = selectedPersonDetails;
        this.personNotFromUsosGroup = personNotFromUsosGroup;
        this.nameEditText = nameEditText;
        this.lastNameEditText = lastNameEditText;
        this.emailEditText = emailEditText;
        this.contactDataEditText = contactDataEditText;
        this.meetingDetailsDataGroup = meetingDetailsDataGroup;
        this.statusSpinner = statusSpinner;
        this.meetingReasonSpinner = meetingReasonSpinner;
        this.meetingReasonComment = meetingReasonComment;
        this.textViewError = textViewError;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    public static RegistrationsEmployeeMeetingAddParticipantBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so a non-null parent still supplies layout parameters, then
     * adds the view; with attachToParent true, a null parent fails in addView with
     * NullPointerException.
     */
    public static RegistrationsEmployeeMeetingAddParticipantBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_employee_meeting_add_participant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Arguments reach the constructor by position; the four TextInputLayout lookups from
     * nameEditText to contactDataEditText and the two DropdownView lookups share types, so
     * swapping any of them compiles but binds the wrong view, while a type mismatch throws
     * ClassCastException.
     */
    public static RegistrationsEmployeeMeetingAddParticipantBinding bind(View rootView) {
        return new RegistrationsEmployeeMeetingAddParticipantBinding((NestedScrollView) rootView,
                rootView.findViewById(R.id.personTypeRadioGroup),
                rootView.findViewById(R.id.radioPersonFromUsos),
                rootView.findViewById(R.id.radioPersonNotFromUsos),
                rootView.findViewById(R.id.findPersonFromUsosContainer),
                rootView.findViewById(R.id.searchEditText),
                rootView.findViewById(R.id.imageButtonSearch),
                rootView.findViewById(R.id.progressBar),
                rootView.findViewById(R.id.noParticipantsFoundTextView),
                rootView.findViewById(R.id.searchResultsRecyclerView),
                rootView.findViewById(R.id.selectedPersonDetails),
                rootView.findViewById(R.id.personNotFromUsosGroup),
                rootView.findViewById(R.id.nameEditText),
                rootView.findViewById(R.id.lastNameEditText),
                rootView.findViewById(R.id.emailEditText),
                rootView.findViewById(R.id.contactDataEditText),
                rootView.findViewById(R.id.meetingDetailsDataGroup),
                rootView.findViewById(R.id.statusSpinner),
                rootView.findViewById(R.id.meetingReasonSpinner),
                rootView.findViewById(R.id.meetingReasonComment),
                rootView.findViewById(R.id.textViewError));
    }
}
