/*
 * Holds the views of a person form for two layouts, with one constructor each; both constructors
 * only copy their arguments into same-named final fields. Fields typed Object get different
 * classes per constructor. No field records which constructor ran, so callers must know the layout
 * before casting.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;

import pl.edu.velvaro.mobilny.base.components.PersonView;

// Two layouts share this binding, so several fields hold different view types.
public final class PersonFormBinding {
    /**
     * A NestedScrollView from the first constructor and a FrameLayout from the second.
     */
    public final Object rootView;
    public final Object firstButton;
    public final Object secondButton;
    public final TextView firstText;
    public final View firstView;
    public final View secondView;
    /**
     * A Button in the first layout and a ConstraintLayout in the second. In the same way,
     * firstButton and secondButton are ImageButton versus ImageView, and linearLayout is
     * LinearLayout versus ImageView.
     */
    public final Object thirdButton;
    public final Group group;
    public final Object linearLayout;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    /**
     * A PersonView in the first layout but a TextView in the second. firstInput and secondInput
     * change from TextInputLayout to TextView the same way, so a TextInputLayout cast fails on
     * bindings from the second constructor.
     */
    public final Object personView;
    public final Object firstInput;
    public final Object secondInput;
    /**
     * Parameters come in a different order from the fields and each is matched by name; for
     * example, the Button near the end becomes thirdButton.
     */
    public PersonFormBinding(NestedScrollView rootView, TextView firstText, View firstView, TextView secondText, ImageButton firstButton, ImageButton secondButton, Group group, LinearLayout linearLayout, PersonView personView, TextInputLayout firstInput, TextView thirdText, View thirdView, TextInputLayout secondInput, TextView fourthText, View fourthView, Button thirdButton, View secondView) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.firstView = firstView;
        this.secondText = secondText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.group = group;
        this.linearLayout = linearLayout;
        this.personView = personView;
        this.firstInput = firstInput;
        this.thirdText = thirdText;
        this.secondInput = secondInput;
        this.fourthText = fourthText;
        this.thirdButton = thirdButton;
        this.secondView = secondView;

    }
    /**
     * Both constructors take seventeen arguments. NestedScrollView extends FrameLayout, so the
     * root type alone does not pick the overload; the second argument, TextView in the first
     * constructor versus ImageView here, does.
     */
    public PersonFormBinding(FrameLayout rootView, ImageView firstButton, ImageView secondButton, TextView firstText, View firstView, View thirdView, View fourthView, View secondView, ConstraintLayout thirdButton, Group group, ImageView linearLayout, TextView secondText, TextView thirdText, TextView fourthText, TextView personView, TextView firstInput, TextView secondInput) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstText = firstText;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdButton = thirdButton;
        this.group = group;
        this.linearLayout = linearLayout;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.personView = personView;
        this.firstInput = firstInput;
        this.secondInput = secondInput;

    }

}
