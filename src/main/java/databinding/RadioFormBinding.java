/*
 * Groups the views of three layouts, one per constructor, into shared fields typed Object wherever
 * the widget class differs. No layout marker is stored, so code reading an instance can tell the
 * layouts apart only by instanceof checks on the fields. Only titleText and subtitleText are
 * typed, since all three constructors pass TextViews for them.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RadioFormBinding {
    public final Object backgroundView;
    public final Object imageHolder;
    public final Object indicatorView;
    public final Object secondaryView;
    public final Object firstActionView;
    public final Object secondActionView;
    public final Object rootView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final Object statusView;

    /**
     * ConstraintLayout-rooted layout: five RadioButtons go into the Object fields, a RadioGroup
     * into statusView and a Button into backgroundView.
     */
    public RadioFormBinding(
            ConstraintLayout rootView, Button backgroundView, RadioButton imageHolder,
            RadioButton indicatorView, RadioButton secondaryView, RadioButton firstActionView,
            RadioButton secondActionView, RadioGroup statusView, TextView titleText,
            TextView subtitleText) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.imageHolder = imageHolder;
        this.indicatorView = indicatorView;
        this.secondaryView = secondaryView;
        this.firstActionView = firstActionView;
        this.secondActionView = secondActionView;
        this.statusView = statusView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Scrolling layout: rootView and secondaryView are both NestedScrollViews and indicatorView is
     * a ProgressBar. firstActionView, secondActionView and statusView hold TextViews.
     */
    public RadioFormBinding(
            NestedScrollView rootView, ImageView backgroundView, FrameLayout imageHolder,
            ProgressBar indicatorView, NestedScrollView secondaryView, TextView titleText,
            TextView subtitleText, TextView firstActionView, TextView secondActionView, TextView statusView) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.imageHolder = imageHolder;
        this.indicatorView = indicatorView;
        this.secondaryView = secondaryView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstActionView = firstActionView;
        this.secondActionView = secondActionView;
        this.statusView = statusView;
    }

    /**
     * FrameLayout-rooted layout: indicatorView is a CircleImageView, secondaryView and both action
     * fields are ImageButtons, and backgroundView holds a ConstraintLayout rather than the root.
     */
    public RadioFormBinding(
            FrameLayout rootView, ImageView imageHolder, CircleImageView indicatorView,
            ImageButton secondaryView, ImageButton firstActionView, ImageButton secondActionView,
            ConstraintLayout backgroundView, TextView titleText, TextView subtitleText, TextView statusView) {
        this.backgroundView = backgroundView;
        this.imageHolder = imageHolder;
        this.indicatorView = indicatorView;
        this.secondaryView = secondaryView;
        this.firstActionView = firstActionView;
        this.secondActionView = secondActionView;
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusView = statusView;
    }
}
