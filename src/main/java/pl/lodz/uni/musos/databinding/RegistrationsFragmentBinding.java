/*
 * Collects the registrations screen's views into one object. inflate creates a LinearLayout-rooted
 * tree, and bind looks up five children by id, storing whatever each lookup returns.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import pl.edu.velvaro.mobilny.base.components.DropdownView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_fragment: course registrations: faculty dropdown, closed-rounds switch, web-portal notice and the list. */
public final class RegistrationsFragmentBinding {
    private final LinearLayout rootView;
    /**
     * DropdownView is a component from another package. bind casts the view under
     * R.id.selectorView to it, so any other class there fails at bind time.
     */
    public final DropdownView selectorView;
    /**
     * The binding holds no state of its own, so reads such as the switch's checked state go to the
     * view each time.
     */
    public final SwitchMaterial noClosedToggle;
    public final ImageView onlyUsoswebIcon;
    public final TextView onlyUsoswebDescription;
    public final RecyclerView recyclerView;

    private RegistrationsFragmentBinding(LinearLayout rootView, DropdownView selectorView, SwitchMaterial noClosedToggle, ImageView onlyUsoswebIcon, TextView onlyUsoswebDescription, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.selectorView = selectorView;
        this.noClosedToggle = noClosedToggle;
        this.onlyUsoswebIcon = onlyUsoswebIcon;
        this.onlyUsoswebDescription = onlyUsoswebDescription;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RegistrationsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RegistrationsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_fragment, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null, unlike
            // the Kotlin bindings, which skip the add.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing id leaves the field null. Callers that touch such a field then get a
     * NullPointerException later, not here.
     */
    public static RegistrationsFragmentBinding bind(View rootView) {
        return new RegistrationsFragmentBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.selectorView),
                rootView.findViewById(R.id.noClosedToggle),
                rootView.findViewById(R.id.onlyUsoswebIcon),
                rootView.findViewById(R.id.onlyUsoswebDescription),
                rootView.findViewById(R.id.recyclerView));
    }
}
