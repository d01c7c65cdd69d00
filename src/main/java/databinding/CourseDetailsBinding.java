/*
 * Holds references to the views of a course details screen for three differently built layouts,
 * with one constructor per layout. Each constructor only copies its arguments into same-named
 * final fields, so building a binding does no lookup and cannot fail. Fields typed Object receive
 * a different view class depending on the constructor. The typed fields (images, texts, three
 * plain views and contentLayout) get the same class from every constructor. No field records which
 * constructor ran, so code reading an Object field must already know the layout and cast to the
 * class that layout passed.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import pl.edu.velvaro.mobilny.course.CollapsibleDescriptionView;
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout;

// Three layouts share this binding, so several fields hold different view types.
public final class CourseDetailsBinding {
    /**
     * A FrameLayout from the first and third constructors but a Barrier from the second, where the
     * leading ConstraintLayout argument is stored in contentLayout instead; casting this to
     * FrameLayout on a binding from the second constructor throws ClassCastException.
     */
    public final Object rootView;
    /**
     * An ImageButton, a Barrier or a CollapsibleDescriptionView, in constructor order;
     * secondDescription follows the same pattern except that the second constructor passes an
     * ImageView.
     */
    public final Object firstDescription;
    public final Object secondDescription;
    public final ImageView firstImage;
    public final ImageView secondImage;
    /**
     * An ImageView from the first two constructors and a CollapsibleDescriptionView from the
     * third; fourthDescription splits the same way.
     */
    public final Object thirdDescription;
    public final Object fourthDescription;
    public final ConstraintLayout contentLayout;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    /**
     * A plain View, an ImageView or a CollapsibleDescriptionView, depending on the constructor.
     */
    public final Object fifthDescription;
    /**
     * The seven layout fields vary the most. The first constructor passes two Views, two
     * Guidelines, a ConstraintLayout, another Guideline and a Group. The second passes a
     * LinearLayout, a TimetablePageLayout and five TextViews. The third passes seven
     * LinearLayouts.
     */
    public final Object firstLayout;
    public final Object secondLayout;
    public final Object thirdLayout;
    public final Object fourthLayout;
    public final Object fifthLayout;
    public final Object sixthLayout;
    public final Object seventhLayout;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final TextView sixthText;
    public final TextView seventhText;
    public final TextView eighthText;
    public final TextView ninthText;
    public final TextView tenthText;
    public final TextView eleventhText;
    public final TextView twelfthText;
    /**
     * A TextView, a plain View or a NestedScrollView depending on the constructor; only the third
     * constructor stores a scrolling container here.
     */
    public final Object scrollView;
    /**
     * A TextView from the first constructor and a HorizontalScrollView from the other two.
     */
    public final Object horizontalScrollView;
    /**
     * First layout: the root is a FrameLayout, the two leading description views are ImageButtons,
     * and the Guidelines, the Group and an inner ConstraintLayout land in the layout fields. Each
     * argument goes to the field with its own name, so the parameter order need not match the
     * field order.
     */
    public CourseDetailsBinding(FrameLayout rootView, ImageButton firstDescription, ImageButton secondDescription, ImageView firstImage, ImageView secondImage, ImageView thirdDescription, ImageView fourthDescription, ConstraintLayout contentLayout, View firstView, View secondView, View thirdView, View fifthDescription, View firstLayout, View secondLayout, Guideline thirdLayout, Guideline fourthLayout, ConstraintLayout fifthLayout, Guideline sixthLayout, Group seventhLayout, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, TextView ninthText, TextView tenthText, TextView eleventhText, TextView twelfthText, TextView scrollView, TextView horizontalScrollView) {
        this.rootView = rootView;
        this.firstDescription = firstDescription;
        this.secondDescription = secondDescription;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdDescription = thirdDescription;
        this.fourthDescription = fourthDescription;
        this.contentLayout = contentLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fifthDescription = fifthDescription;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.sixthLayout = sixthLayout;
        this.seventhLayout = seventhLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.twelfthText = twelfthText;
        this.scrollView = scrollView;
        this.horizontalScrollView = horizontalScrollView;
    }
    /**
     * Second layout: contentLayout comes first and rootView holds a Barrier. A ConstraintLayout is
     * not a FrameLayout, so a first argument of static type ConstraintLayout makes the compiler
     * choose this overload over the other two. The trailing scrollView parameter is a plain View
     * here.
     */
    public CourseDetailsBinding(ConstraintLayout contentLayout, Barrier rootView, Barrier firstDescription, HorizontalScrollView horizontalScrollView, ImageView firstImage, ImageView secondImage, ImageView secondDescription, ImageView thirdDescription, ImageView fourthDescription, ImageView fifthDescription, TimetablePageLayout secondLayout, LinearLayout firstLayout, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, TextView ninthText, TextView tenthText, TextView eleventhText, TextView twelfthText, TextView thirdLayout, TextView fourthLayout, TextView fifthLayout, TextView sixthLayout, TextView seventhLayout, View firstView, View secondView, View thirdView, View scrollView) {
        this.contentLayout = contentLayout;
        this.rootView = rootView;
        this.firstDescription = firstDescription;
        this.horizontalScrollView = horizontalScrollView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.secondDescription = secondDescription;
        this.thirdDescription = thirdDescription;
        this.fourthDescription = fourthDescription;
        this.fifthDescription = fifthDescription;
        this.secondLayout = secondLayout;
        this.firstLayout = firstLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.twelfthText = twelfthText;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.sixthLayout = sixthLayout;
        this.seventhLayout = seventhLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.scrollView = scrollView;

    }
    /**
     * Third layout: five CollapsibleDescriptionViews, seven LinearLayouts, a NestedScrollView and
     * a HorizontalScrollView. It shares a FrameLayout first parameter with the first constructor,
     * so the compiler tells the two apart by the types of the later arguments.
     */
    public CourseDetailsBinding(FrameLayout rootView, CollapsibleDescriptionView firstDescription, CollapsibleDescriptionView secondDescription, CollapsibleDescriptionView thirdDescription, ConstraintLayout contentLayout, LinearLayout firstLayout, CollapsibleDescriptionView fourthDescription, ImageView firstImage, LinearLayout secondLayout, ImageView secondImage, LinearLayout thirdLayout, LinearLayout fourthLayout, LinearLayout fifthLayout, LinearLayout sixthLayout, LinearLayout seventhLayout, CollapsibleDescriptionView fifthDescription, NestedScrollView scrollView, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, TextView ninthText, HorizontalScrollView horizontalScrollView, TextView tenthText, TextView eleventhText, TextView twelfthText, View firstView, View secondView, View thirdView) {
        this.rootView = rootView;
        this.firstDescription = firstDescription;
        this.secondDescription = secondDescription;
        this.thirdDescription = thirdDescription;
        this.contentLayout = contentLayout;
        this.firstLayout = firstLayout;
        this.fourthDescription = fourthDescription;
        this.firstImage = firstImage;
        this.secondLayout = secondLayout;
        this.secondImage = secondImage;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.sixthLayout = sixthLayout;
        this.seventhLayout = seventhLayout;
        this.fifthDescription = fifthDescription;
        this.scrollView = scrollView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.horizontalScrollView = horizontalScrollView;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.twelfthText = twelfthText;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

}
