/*
 * Holds the views of an attendance screen in one of two layouts, chosen by which constructor runs.
 * The first constructor stores custom attendance views and image buttons and sets layoutVariant to
 * 0. The second stores plain widgets, guidelines and a switch in the same fields and sets it to 1.
 * Fields whose widget class differs between the two layouts are declared as Object, so a caller
 * reads layoutVariant and casts to the class that constructor received. Every reference arrives
 * ready-made and stays fixed once the object is built.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import pl.edu.velvaro.mobilny.attendance.AttendanceCurrentPersonView;
import pl.edu.velvaro.mobilny.attendance.AttendanceListAttendanceItemView;
import pl.edu.velvaro.mobilny.attendance.AttendanceListHeaderView;
import pl.edu.velvaro.mobilny.attendance.AttendanceModeGroup;
import pl.edu.velvaro.mobilny.base.components.PersonView;

public final class AttendanceBinding {
    /**
     * Set to 0 by the constructor taking AttendanceModeGroup views and to 1 by the one taking
     * Guideline and SwitchMaterial views; it is final, so an instance never changes layout.
     */
    public final int layoutVariant;
    public final NestedScrollView scrollView;
    /**
     * Typed Object because the two constructors store different classes here, such as an
     * ImageButton in layout 0 and a plain View in layout 1.
     */
    public final Object primaryButton;
    public final Object secondaryButton;
    public final Object tertiaryButton;
    public final Object filterButton;
    public final Object personView;
    public final Object currentPersonView;
    public final Object modeGroupOne;
    public final Object modeGroupTwo;
    public final Object modeGroupThree;
    public final Object modeGroupFour;
    public final Object modeGroupFive;
    public final Object attendanceItemView;
    /**
     * The text fields keep concrete types because both constructors receive TextViews for them;
     * the same holds for scrollView and attendanceList.
     */
    public final TextView summaryText;
    public final TextView pointsText;
    public final TextView statusText;
    public final TextView dateText;
    public final TextView countText;
    public final Object headerView;
    public final RecyclerView attendanceList;

    /**
     * Layout 0 constructor; the root view passed in is kept as scrollView.
     */
    public AttendanceBinding(NestedScrollView rootView, ImageButton primaryButton, ImageButton secondaryButton,
                             ImageButton tertiaryButton, ImageButton filterButton, ImageButton personButton,
                             AttendanceCurrentPersonView currentPersonView, AttendanceModeGroup modeGroupOne,
                             AttendanceModeGroup modeGroupTwo, AttendanceModeGroup modeGroupThree,
                             AttendanceModeGroup modeGroupFour, AttendanceModeGroup modeGroupFive,
                             AttendanceListAttendanceItemView attendanceItemView, TextView summaryText,
                             TextView pointsText, TextView statusText, TextView dateText,
                             TextView countText, AttendanceListHeaderView headerView,
                             RecyclerView attendanceList, View dividerView) {
        layoutVariant = 0;
        this.scrollView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.filterButton = filterButton;
        // Layout 0 keeps the image button given as personButton under personView, while layout 1
        // stores a PersonView there.
        this.personView = personButton;
        this.currentPersonView = currentPersonView;
        this.modeGroupOne = modeGroupOne;
        this.modeGroupTwo = modeGroupTwo;
        this.modeGroupThree = modeGroupThree;
        this.modeGroupFour = modeGroupFour;
        this.modeGroupFive = modeGroupFive;
        this.attendanceItemView = attendanceItemView;
        this.summaryText = summaryText;
        this.pointsText = pointsText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.countText = countText;
        this.headerView = headerView;
        this.attendanceList = attendanceList;
    }

    /**
     * Returns the stored scroll view for any layoutVariant value and needs no cast, since both
     * constructors receive a NestedScrollView for it.
     */
    public NestedScrollView getScrollView() {
        switch (layoutVariant) {
            case 0:
                return scrollView;
            default:
                return scrollView;
        }
    }

    /**
     * Layout 1 constructor: currentPersonView gets an ImageView, modeGroupOne and modeGroupThree
     * get Guidelines, modeGroupTwo a SwitchMaterial, and modeGroupFour, modeGroupFive,
     * attendanceItemView and headerView get TextViews, so casting these to the layout 0 classes
     * throws ClassCastException.
     */
    public AttendanceBinding(NestedScrollView scrollView, TextView summaryText, View dividerView,
                             View primaryButton, View secondaryButton, View tertiaryButton, ImageView filterButton,
                             PersonView personView, ImageView currentPersonView, Guideline modeGroupOne,
                             TextView pointsText, SwitchMaterial modeGroupTwo, RecyclerView attendanceList,
                             Guideline modeGroupThree, TextView statusText, TextView dateText, TextView countText,
                             TextView modeGroupFour, TextView modeGroupFive, TextView attendanceItemView,
                             TextView headerView) {
        layoutVariant = 1;
        this.scrollView = scrollView;
        this.summaryText = summaryText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.filterButton = filterButton;
        this.personView = personView;
        this.currentPersonView = currentPersonView;
        this.modeGroupOne = modeGroupOne;
        this.pointsText = pointsText;
        this.modeGroupTwo = modeGroupTwo;
        this.attendanceList = attendanceList;
        this.modeGroupThree = modeGroupThree;
        this.statusText = statusText;
        this.dateText = dateText;
        this.countText = countText;
        this.modeGroupFour = modeGroupFour;
        this.modeGroupFive = modeGroupFive;
        this.attendanceItemView = attendanceItemView;
        this.headerView = headerView;
    }
}
