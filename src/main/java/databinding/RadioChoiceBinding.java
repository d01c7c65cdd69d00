/*
 * Holds the root ConstraintLayout, an image, a radio group and a label of a single-choice row,
 * each assigned once.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RadioChoiceBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageView;
    /**
     * The RadioGroup keeps which of its buttons is checked, so the selection is read from here.
     */
    public final RadioGroup radioGroup;
    public final TextView textView;
    public RadioChoiceBinding(ConstraintLayout rootView, Barrier barrier, ImageView imageView, RadioGroup radioGroup, TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.radioGroup = radioGroup;
        this.textView = textView;

    }

}
