/*
 * Keeps the six views of one of twelve card or panel layouts, each built by its own constructor
 * that stamps a distinct layoutType. The same six fields hold unrelated classes depending on the
 * layout; for example, contentLayout may be an ImageView, a TextView, a Barrier, a
 * NestedScrollView or a ConstraintLayout, so the fields are typed Object. The two getters read
 * layoutType and cast a field. A caller may use a getter only on a layout whose constructor put
 * the matching class in that field; otherwise the cast throws ClassCastException.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import pl.edu.velvaro.mobilny.base.components.DropdownView;
import pl.edu.velvaro.mobilny.base.components.SelectorView;
import pl.edu.velvaro.mobilny.mobywatel.views.ExpandableHtmlInfoView;
import pl.edu.velvaro.mobilny.mobywatel.views.SeeMoreInfoView;

public final class DynamicCardBinding {
    /**
     * Takes the values 0 to 11, one per constructor; Java picks the constructor from the argument
     * types, and that choice fixes the value.
     */
    public final int layoutType;
    public final Object primaryView;
    public final Object titleView;
    public final Object subtitleView;
    public final Object contentLayout;
    public final Object imageView;
    public final Object actionView;

    /**
     * Layout 2 keeps ImageViews in contentLayout and imageView. Both getters throw for this
     * layout, because neither contentLayout nor the CardView in primaryView has the class they
     * cast to.
     */
    public DynamicCardBinding(
            CardView primaryView, TextView titleView, TextView subtitleView,
            ImageView contentLayout, ImageView imageView, TextView actionView) {
        layoutType = 2;
        this.primaryView = primaryView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.actionView = actionView;
    }

    /**
     * Every branch does the same cast, so only what contentLayout holds matters. The cast succeeds
     * for layouts 0, 1, 3, 4, 6, 8, 9 and 10, whose constructors take a ConstraintLayout there,
     * and throws for layouts 2, 5, 7 and 11.
     */
    public ConstraintLayout getContentLayout() {
        switch (layoutType) {
            case 4:
                return (ConstraintLayout) contentLayout;
            case 6:
                return (ConstraintLayout) contentLayout;
            case 9:
                return (ConstraintLayout) contentLayout;
            default:
                return (ConstraintLayout) contentLayout;
        }
    }

    /**
     * Only layouts 7 and 8 hold a NestedScrollView where this method looks. Layout 7 keeps it in
     * contentLayout and takes the case branch; layout 8 falls to the default and returns
     * primaryView.
     */
    public NestedScrollView getScrollView() {
        switch (layoutType) {
            case 7:
                return (NestedScrollView) contentLayout;
            default:
                return (NestedScrollView) primaryView;
        }
    }

    public DynamicCardBinding(
            CardView primaryView, TextView titleView, TextView subtitleView,
            TextView contentLayout, TextView imageView, ImageView actionView) {
        layoutType = 5;
        this.primaryView = primaryView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.actionView = actionView;
    }

    /**
     * Layout 9 puts a TextView in primaryView and a Button in imageView, so in this layout the
     * field names do not match their contents.
     */
    public DynamicCardBinding(
            ConstraintLayout contentLayout, TextView titleView,
            TextView subtitleView, TextView primaryView, Button imageView, TextView actionView) {
        layoutType = 9;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.primaryView = primaryView;
        this.imageView = imageView;
        this.actionView = actionView;
    }

    public DynamicCardBinding(
            ConstraintLayout contentLayout, Button imageView, CardView primaryView,
            Button actionView, TextView titleView, TextView subtitleView) {
        layoutType = 3;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.primaryView = primaryView;
        this.actionView = actionView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Layout 1 stores Guidelines in imageView and actionView. Layout 0 below differs only in
     * having a CardView instead of an ImageView in primaryView.
     */
    public DynamicCardBinding(
            ConstraintLayout contentLayout, ImageView primaryView,
            Guideline imageView, Guideline actionView, TextView titleView, TextView subtitleView) {
        layoutType = 1;
        this.contentLayout = contentLayout;
        this.primaryView = primaryView;
        this.imageView = imageView;
        this.actionView = actionView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public DynamicCardBinding(
            ConstraintLayout contentLayout, TextView titleView,
            ImageView primaryView, RecyclerView imageView, View actionView, TextView subtitleView) {
        layoutType = 4;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.primaryView = primaryView;
        this.imageView = imageView;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
    }

    public DynamicCardBinding(
            ConstraintLayout contentLayout, CardView primaryView, Guideline imageView,
            Guideline actionView, TextView titleView, TextView subtitleView) {
        layoutType = 0;
        this.contentLayout = contentLayout;
        this.primaryView = primaryView;
        this.imageView = imageView;
        this.actionView = actionView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Layout 7 holds two NestedScrollViews, in contentLayout and subtitleView, and two
     * ExpandableHtmlInfoViews, in primaryView and titleView; getScrollView returns the one in
     * contentLayout.
     */
    public DynamicCardBinding(
            NestedScrollView contentLayout,
            ExpandableHtmlInfoView primaryView, SeeMoreInfoView imageView, View actionView,
            ExpandableHtmlInfoView titleView, NestedScrollView subtitleView) {
        layoutType = 7;
        this.contentLayout = contentLayout;
        this.primaryView = primaryView;
        this.imageView = imageView;
        this.actionView = actionView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Layout 11 keeps a Barrier in contentLayout, a LinearLayout in imageView and a CardView in
     * primaryView.
     */
    public DynamicCardBinding(
            CardView primaryView, Barrier contentLayout, LinearLayout imageView,
            View actionView, ImageView subtitleView, TextView titleView) {
        layoutType = 11;
        this.primaryView = primaryView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    /**
     * Layouts 10 and 6 both keep an ImageButton in primaryView and a RecyclerView. Layout 10 puts
     * the list in actionView, with TextInputLayouts in titleView and subtitleView. Layout 6 puts
     * it in imageView, next to a SelectorView and a single TextInputLayout.
     */
    public DynamicCardBinding(
            ConstraintLayout contentLayout, ImageButton primaryView, ImageView imageView,
            RecyclerView actionView, TextInputLayout titleView, TextInputLayout subtitleView) {
        layoutType = 10;
        this.contentLayout = contentLayout;
        this.primaryView = primaryView;
        this.imageView = imageView;
        this.actionView = actionView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public DynamicCardBinding(
            ConstraintLayout contentLayout, ImageButton primaryView, RecyclerView imageView,
            TextView titleView, SelectorView actionView, TextInputLayout subtitleView) {
        layoutType = 6;
        this.contentLayout = contentLayout;
        this.primaryView = primaryView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
    }

    /**
     * Layout 8 is the only layout whose primaryView is a NestedScrollView, which is why the
     * default branch of getScrollView succeeds for it.
     */
    public DynamicCardBinding(
            NestedScrollView primaryView, Button imageView,
            ConstraintLayout contentLayout, RecyclerView actionView, DropdownView subtitleView, TextView titleView) {
        layoutType = 8;
        this.primaryView = primaryView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
}
