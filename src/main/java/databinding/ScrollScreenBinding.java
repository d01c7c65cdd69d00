/*
 * Gathers the views of a screen built in two layouts into one object. One constructor takes a
 * NestedScrollView root together with a RecyclerView and an EditText. The other takes a
 * FrameLayout root together with a GridLayout and several Buttons. Fields whose class differs
 * between the two are typed Object, such as listView, which is a RecyclerView in one layout and a
 * Button in the other. No field records which constructor ran, so callers must check a field's
 * class before casting it.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollScreenBinding {
    public final Object scrollRoot;
    public final Object rootLayout;
    /**
     * thumbnail, the two Groups, cardView and the four text fields keep concrete types because
     * both constructors pass the same classes for them.
     */
    public final ImageView thumbnail;
    public final Object sideContainer;
    public final Group headerGroup;
    public final Object listView;
    public final Object inputField;
    public final Object footerView;
    public final Object toolbarLayout;
    public final CardView cardView;
    public final Group secondaryGroup;
    public final Object overlayView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView captionText;
    public final Object bottomView;

    /**
     * NestedScrollView layout: listView is a RecyclerView, inputField an EditText, and footerView,
     * overlayView and bottomView are plain Views.
     */
    public ScrollScreenBinding(
            NestedScrollView scrollRoot, Group headerGroup, Group secondaryGroup,
            ImageView thumbnail, ImageView iconView, ImageView rootLayout, LinearLayout toolbarLayout,
            LinearLayout sideContainer, ImageView badgeView, RecyclerView listView, CardView cardView,
            EditText inputField, TextView hintText, TextView titleText,
            TextView subtitleText, TextView valueText, TextView captionText, TextView detailText, View dividerView, View footerView, View overlayView, View bottomView) {
        this.scrollRoot = scrollRoot;
        this.headerGroup = headerGroup;
        this.secondaryGroup = secondaryGroup;
        this.thumbnail = thumbnail;
        // rootLayout receives an ImageView here but a ConstraintLayout in the other layout, so a
        // cast to either class fails for one of them.
        this.rootLayout = rootLayout;
        this.toolbarLayout = toolbarLayout;
        this.sideContainer = sideContainer;
        this.listView = listView;
        this.cardView = cardView;
        this.inputField = inputField;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.footerView = footerView;
        this.overlayView = overlayView;
        this.bottomView = bottomView;
    }

    /**
     * FrameLayout layout: sideContainer holds a Guideline and toolbarLayout a ConstraintLayout.
     * listView, inputField, footerView and overlayView hold Buttons, and bottomView holds a
     * TextView.
     */
    public ScrollScreenBinding(
            FrameLayout scrollRoot, GridLayout gridLayout, ConstraintLayout rootLayout,
            ImageView thumbnail, Guideline sideContainer, Group headerGroup,
            RelativeLayout relativeLayout, Button listView, Button inputField, Button footerView,
            ConstraintLayout toolbarLayout, CardView cardView, Group secondaryGroup, Button overlayView,
            View dividerView, TextView hintText, TextView titleText, TextView subtitleText,
            TextView valueText, TextView captionText, TextView detailText, TextView bottomView) {
        this.scrollRoot = scrollRoot;
        this.rootLayout = rootLayout;
        this.thumbnail = thumbnail;
        this.sideContainer = sideContainer;
        this.headerGroup = headerGroup;
        this.listView = listView;
        this.inputField = inputField;
        this.footerView = footerView;
        this.toolbarLayout = toolbarLayout;
        this.cardView = cardView;
        this.secondaryGroup = secondaryGroup;
        this.overlayView = overlayView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.bottomView = bottomView;
    }
}
