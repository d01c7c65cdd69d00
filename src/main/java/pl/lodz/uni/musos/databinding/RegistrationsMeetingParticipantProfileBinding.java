/*
 * Binds the participant profile layout, a NestedScrollView holding a person card, study
 * containers, two note inputs with delete buttons and a save button. inflate creates the tree,
 * then bind resolves every child by id in one pass and hands them in order to the private
 * constructor. Because of this, bind is the only way to get an instance. The holder stores
 * references only; listeners, texts and visibility are left to its callers.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.textfield.TextInputLayout;
import pl.edu.velvaro.mobilny.base.components.PersonView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_meeting_participant_profile: a participant's profile: person card, study programmes, public and private notes. */
public final class RegistrationsMeetingParticipantProfileBinding {
    private final NestedScrollView rootView;
    public final PersonView personView;
    /**
     * layoutStudies and layoutStudiesContainer are separate views. Showing or hiding one has no
     * effect on the other unless the layout nests them.
     */
    public final LinearLayout layoutStudies;
    public final LinearLayout layoutStudiesContainer;
    public final TextInputLayout publicNote;
    public final ImageButton imageButtonDeletePublicNote;
    public final TextInputLayout privateNote;
    public final ImageButton imageButtonDeletePrivateNote;
    public final Button save;

    /**
     * Parameters must follow the order of the findViewById calls in bind. The two TextInputLayouts
     * and the two ImageButtons share types, so swapping a pair still compiles but silently crosses
     * the public and private note views.
     */
    private RegistrationsMeetingParticipantProfileBinding(NestedScrollView rootView, PersonView personView, LinearLayout layoutStudies, LinearLayout layoutStudiesContainer, TextInputLayout publicNote, ImageButton imageButtonDeletePublicNote, TextInputLayout privateNote, ImageButton imageButtonDeletePrivateNote, Button save) {
        this.rootView = rootView;
        this.personView = personView;
        this.layoutStudies = layoutStudies;
        this.layoutStudiesContainer = layoutStudiesContainer;
        this.publicNote = publicNote;
        this.imageButtonDeletePublicNote = imageButtonDeletePublicNote;
        this.privateNote = privateNote;
        this.imageButtonDeletePrivateNote = imageButtonDeletePrivateNote;
        this.save = save;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    public static RegistrationsMeetingParticipantProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RegistrationsMeetingParticipantProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here even when attaching. With true, inflate would return
        // parent instead of the new root, and the cast in bind would then be applied to the wrong
        // view.
        View root = inflater.inflate(R.layout.registrations_meeting_participant_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegistrationsMeetingParticipantProfileBinding bind(View rootView) {
        // Each lookup is cast to its constructor parameter type right here. A view of another
        // class under one of these ids throws ClassCastException at bind time, while an id missing
        // from the layout leaves that field null.
        return new RegistrationsMeetingParticipantProfileBinding((NestedScrollView) rootView,
                rootView.findViewById(R.id.personView),
                rootView.findViewById(R.id.layoutStudies),
                rootView.findViewById(R.id.layoutStudiesContainer),
                rootView.findViewById(R.id.publicNote),
                rootView.findViewById(R.id.imageButtonDeletePublicNote),
                rootView.findViewById(R.id.privateNote),
                rootView.findViewById(R.id.imageButtonDeletePrivateNote),
                rootView.findViewById(R.id.save));
    }
}
