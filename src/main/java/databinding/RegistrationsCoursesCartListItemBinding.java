/*
 * Binds the registrations_courses_cart_list_item row: course code and name, registration status
 * and limit, a choose number, action and status images, a divider and a clickable overlay. inflate
 * creates the tree from that layout and either leaves it detached or adds it to the given parent,
 * then passes it to bind. bind casts the root to FrameLayout and looks up the twelve child views
 * by id. Instances hold only final references, and calling bind again on the same root gives a
 * second object pointing at the same views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_courses_cart_list_item: a course in the registration cart with its state and pin. */
public final class RegistrationsCoursesCartListItemBinding {
    /**
     * Public, so it can be reached directly as well as through getRoot.
     */
    public final FrameLayout rootView;
    public final ImageView actionPinToProgrammeImage;
    public final ImageView actionRegisterImage;
    public final TextView chooseNumber;
    /**
     * Typed as plain View, so without a cast only View methods such as click listeners and
     * visibility are available.
     */
    public final View clickableOverlay;
    /**
     * Also a plain View; only View-level calls such as visibility apply to it.
     */
    public final View divider1;
    public final LinearLayout registrationLimitGroup;
    public final ImageView statusRegisterImage;
    public final TextView textViewChooseNumber;
    public final TextView textViewCourseCode;
    public final TextView textViewCourseName;
    public final TextView textViewRegistrationLimit;
    public final TextView textViewRegistrationStatus;

    /**
     * Parameter order must match the argument order in bind. chooseNumber and textViewChooseNumber
     * are both TextViews, so swapping them would compile and silently cross the two.
     */
    private RegistrationsCoursesCartListItemBinding(FrameLayout rootView,
            ImageView actionPinToProgrammeImage,
            ImageView actionRegisterImage,
            TextView chooseNumber,
            View clickableOverlay,
            View divider1,
            LinearLayout registrationLimitGroup,
            ImageView statusRegisterImage,
            TextView textViewChooseNumber,
            TextView textViewCourseCode,
            TextView textViewCourseName,
            TextView textViewRegistrationLimit,
            TextView textViewRegistrationStatus) {
        this.rootView = rootView;
        this.actionPinToProgrammeImage = actionPinToProgrammeImage;
        this.actionRegisterImage = actionRegisterImage;
        this.chooseNumber = chooseNumber;
        this.clickableOverlay = clickableOverlay;
        this.divider1 = divider1;
        this.registrationLimitGroup = registrationLimitGroup;
        this.statusRegisterImage = statusRegisterImage;
        this.textViewChooseNumber = textViewChooseNumber;
        this.textViewCourseCode = textViewCourseCode;
        this.textViewCourseName = textViewCourseName;
        this.textViewRegistrationLimit = textViewRegistrationLimit;
        this.textViewRegistrationStatus = textViewRegistrationStatus;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes from the XML are dropped until the
     * caller adds it to a parent with parameters of its own.
     */
    public static RegistrationsCoursesCartListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RegistrationsCoursesCartListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_courses_cart_list_item, parent, false);
        // Requires a non-null parent when true; addView places the root after the parent's
        // existing children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegistrationsCoursesCartListItemBinding bind(View rootView) {
        // Lookups that miss return null without error. A view of another class, including a root
        // that is not a FrameLayout, throws ClassCastException.
        return new RegistrationsCoursesCartListItemBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.actionPinToProgrammeImage),
                rootView.findViewById(R.id.actionRegisterImage),
                rootView.findViewById(R.id.chooseNumber),
                rootView.findViewById(R.id.clickableOverlay),
                rootView.findViewById(R.id.divider1),
                rootView.findViewById(R.id.registrationLimitGroup),
                rootView.findViewById(R.id.statusRegisterImage),
                rootView.findViewById(R.id.textViewChooseNumber),
                rootView.findViewById(R.id.textViewCourseCode),
                rootView.findViewById(R.id.textViewCourseName),
                rootView.findViewById(R.id.textViewRegistrationLimit),
                rootView.findViewById(R.id.textViewRegistrationStatus));
    }
}
