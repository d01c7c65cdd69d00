/*
 * Holds fixed references to the views of a course form whose root is a CoordinatorLayout; one
 * constructor fills every field once. The class only stores views handed to it, so finding or
 * inflating them is left to whoever calls the constructor with all twenty-seven arguments in
 * declared order.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

public final class CourseFormBinding {
    public final CoordinatorLayout rootView;
    public final Button firstButton;
    public final Button secondButton;
    public final CardView cardView;
    public final View firstView;
    public final ScrollView scrollView;
    /**
     * These are ConstraintLayout Groups. Changing a Group's visibility applies it to every view
     * that the Group references, so one call through these fields shows or hides all their members
     * together.
     */
    public final Group firstGroup;
    public final Group secondGroup;
    public final Group thirdGroup;
    public final ImageView thirdImage;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    /**
     * The RadioGroup tracks which of its RadioButtons is checked, so the current selection is read
     * from this field.
     */
    public final RadioGroup radioGroup;
    public final NestedScrollView nestedScrollView;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView sixthText;
    /**
     * Stores each kept argument in the field of the same name. Several parameters of one static
     * type sit side by side, such as the three Groups and the six TextViews. Swapping two of them
     * still compiles but binds the wrong view.
     */
    public CourseFormBinding(CoordinatorLayout rootView, Button firstButton, Button secondButton, CardView cardView, View firstView, ScrollView scrollView, Group firstGroup, Group secondGroup, Group thirdGroup, ImageView firstImage, ImageView secondImage, ImageView thirdImage, LinearLayout firstLayout, LinearLayout secondLayout, FrameLayout frameLayout, RadioButton radioButton, RadioGroup radioGroup, NestedScrollView nestedScrollView, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, View secondView, View thirdView, View fourthView) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.cardView = cardView;
        this.firstView = firstView;
        this.scrollView = scrollView;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.thirdImage = thirdImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.radioGroup = radioGroup;
        this.nestedScrollView = nestedScrollView;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.sixthText = sixthText;

    }

}
