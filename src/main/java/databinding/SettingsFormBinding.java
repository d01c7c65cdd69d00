/*
 * Holds the views of a settings screen for two layouts that both have a NestedScrollView root. The
 * first constructor sets variant 0 and the second sets variant 1, and both store every argument in
 * the field of the same name. Fields typed Object get different classes depending on the variant,
 * so callers check variant before casting. The typed fields (layouts, texts, recyclerView,
 * personView) hold the same class under both variants.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import pl.edu.velvaro.mobilny.base.components.DropdownView;
import pl.edu.velvaro.mobilny.base.components.PersonView;

// Two layouts share this binding; each constructor sets its own variant.
public final class SettingsFormBinding {
    /**
     * 0 when built by the constructor that takes TextInputLayouts, 1 when built by the one whose
     * first input is a SwitchMaterial.
     */
    public final int variant;
    public final NestedScrollView rootView;
    public final ConstraintLayout firstLayout;
    public final TextView firstText;
    /**
     * A TextInputLayout under variant 0 and a SwitchMaterial under variant 1. Example: on a
     * variant 1 binding, casting firstInput to TextInputLayout throws ClassCastException, so
     * branch on variant first.
     */
    public final Object firstInput;
    public final ConstraintLayout secondLayout;
    /**
     * secondInput through fifthInput are TextInputLayouts under variant 0 but plain Views under
     * variant 1, so only View methods apply to them there.
     */
    public final Object secondInput;
    public final Object thirdInput;
    public final Object fourthInput;
    public final Object fifthInput;
    public final RecyclerView recyclerView;
    public final PersonView personView;
    /**
     * imageButton, firstGroup and secondGroup are an ImageButton, a Group and a Group under
     * variant 0, and an ImageView, an ImageView and a Guideline under variant 1.
     */
    public final Object imageButton;
    public final Object firstGroup;
    public final Object secondGroup;
    public final ConstraintLayout thirdLayout;
    public final TextView secondText;
    /**
     * firstDropdown and secondDropdown are DropdownViews under variant 0; under variant 1 they are
     * a RecyclerView and a Guideline.
     */
    public final Object firstDropdown;
    public final Object secondDropdown;
    public final TextView thirdText;
    public final TextView fourthText;
    /**
     * radioGroup, progressBar, both radio buttons and editText have their named classes only under
     * variant 0; under variant 1 all five are TextViews.
     */
    public final Object radioGroup;
    public final Object progressBar;
    public final Object firstRadioButton;
    public final Object secondRadioButton;
    public final Object editText;
    /**
     * Variant 0 constructor. Its parameters interleave inputs with layouts and groups, unlike the
     * field order, but each argument still goes to its same-named field.
     */
    public SettingsFormBinding(NestedScrollView rootView, TextInputLayout firstInput, ConstraintLayout firstLayout, TextInputLayout secondInput, ConstraintLayout secondLayout, ImageButton imageButton, TextInputLayout thirdInput, Group firstGroup, TextInputLayout fourthInput, DropdownView firstDropdown, TextInputLayout fifthInput, TextView firstText, ConstraintLayout thirdLayout, Group secondGroup, RadioGroup radioGroup, ProgressBar progressBar, RadioButton firstRadioButton, RadioButton secondRadioButton, EditText editText, RecyclerView recyclerView, PersonView personView, DropdownView secondDropdown, TextView secondText, TextView thirdText, TextView fourthText) {
        this.variant = 0;
        this.rootView = rootView;
        this.firstInput = firstInput;
        this.firstLayout = firstLayout;
        this.secondInput = secondInput;
        this.secondLayout = secondLayout;
        this.imageButton = imageButton;
        this.thirdInput = thirdInput;
        this.firstGroup = firstGroup;
        this.fourthInput = fourthInput;
        this.firstDropdown = firstDropdown;
        this.fifthInput = fifthInput;
        this.firstText = firstText;
        this.thirdLayout = thirdLayout;
        this.secondGroup = secondGroup;
        this.radioGroup = radioGroup;
        this.progressBar = progressBar;
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
        this.editText = editText;
        this.recyclerView = recyclerView;
        this.personView = personView;
        this.secondDropdown = secondDropdown;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;

    }
    /**
     * Variant 1 constructor, with parameters in field declaration order. Both constructors take
     * twenty-five arguments with a NestedScrollView first; the second argument, TextInputLayout
     * versus ConstraintLayout, is what selects this one.
     */
    public SettingsFormBinding(NestedScrollView rootView, ConstraintLayout firstLayout, TextView firstText, SwitchMaterial firstInput, ConstraintLayout secondLayout, View secondInput, View thirdInput, View fourthInput, View fifthInput, RecyclerView recyclerView, PersonView personView, ImageView imageButton, ImageView firstGroup, Guideline secondGroup, ConstraintLayout thirdLayout, TextView secondText, RecyclerView firstDropdown, Guideline secondDropdown, TextView thirdText, TextView fourthText, TextView radioGroup, TextView progressBar, TextView firstRadioButton, TextView secondRadioButton, TextView editText) {
        this.variant = 1;
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.firstText = firstText;
        this.firstInput = firstInput;
        this.secondLayout = secondLayout;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.fifthInput = fifthInput;
        this.recyclerView = recyclerView;
        this.personView = personView;
        this.imageButton = imageButton;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.thirdLayout = thirdLayout;
        this.secondText = secondText;
        this.firstDropdown = firstDropdown;
        this.secondDropdown = secondDropdown;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.radioGroup = radioGroup;
        this.progressBar = progressBar;
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
        this.editText = editText;

    }
    /**
     * Both variants have a NestedScrollView root, so the switch returns the same field either way
     * and no cast is involved.
     */
    public NestedScrollView getScrollRoot() {
        switch(this.variant) {
            case 0: return this.rootView;
            default: return this.rootView;
        }
    }

}
