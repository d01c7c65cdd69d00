/*
 * Holds the root ConstraintLayout, an image and a text of a header item, each set once in the
 * constructor.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemHeaderBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageView;
    public final TextView textView;
    /**
     * variant is only read to pick a branch and is not kept on the instance, so the binding cannot
     * later report which value was passed.
     */
    public ItemHeaderBinding(ConstraintLayout rootView, ImageView imageView, TextView textView, int variant) {
        // Both branches assign the same views.
        if (variant != 1) {
            this.rootView = rootView;
            this.imageView = imageView;
            this.textView = textView;
            return;
        }
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;

    }

}
