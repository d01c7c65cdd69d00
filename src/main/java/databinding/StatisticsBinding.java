/*
 * Holds the views of a statistics card in two layouts, recorded in layoutVariant. Layout 0 fills
 * the four chart fields with StatisticsChartView instances. Layout 1 fills them with two
 * ImageButtons, a Barrier and a LinearLayout, so the chart fields are typed Object and must be
 * cast according to layoutVariant. The card, container, divider, icon and four text fields have
 * one class in both layouts.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.edu.velvaro.mobilny.attendance.StatisticsChartView;

public final class StatisticsBinding {
    /**
     * Set to 0 by the constructor with four StatisticsChartView arguments and to 1 by the other;
     * it is final, so it always matches what the chart fields hold.
     */
    public final int layoutVariant;
    public final CardView cardView;
    public final Object chartOne;
    public final Object chartTwo;
    public final View dividerView;
    public final ConstraintLayout containerLayout;
    public final Object chartThree;
    public final Object chartFour;
    public final ImageView iconView;
    public final TextView captionText;
    public final TextView labelText;
    public final TextView amountText;
    public final TextView totalText;

    /**
     * Layout 0 constructor: chartOne to chartFour each receive a StatisticsChartView, in argument
     * order.
     */
    public StatisticsBinding(CardView cardView, Barrier barrier, ImageView iconView,
                             StatisticsChartView chartOne,
                             StatisticsChartView chartTwo,
                             StatisticsChartView chartThree,
                             StatisticsChartView chartFour,
                             View dividerView, TextView captionText,
                             ConstraintLayout containerLayout, TextView labelText,
                             TextView amountText, TextView totalText,
                             TextView extraText, View extraView) {
        layoutVariant = 0;
        this.cardView = cardView;
        this.chartOne = chartOne;
        this.chartTwo = chartTwo;
        this.chartThree = chartThree;
        this.chartFour = chartFour;
        this.containerLayout = containerLayout;
        this.dividerView = dividerView;
        this.captionText = captionText;
        this.iconView = iconView;
        this.labelText = labelText;
        this.amountText = amountText;
        this.totalText = totalText;
    }

    /**
     * Layout 1 constructor: chartOne and chartFour receive ImageButtons, chartTwo a Barrier and
     * chartThree a LinearLayout, so casting any of them to StatisticsChartView throws
     * ClassCastException.
     */
    public StatisticsBinding(CardView cardView,
                             ImageButton chartOne,
                             Barrier barrier,
                             Barrier chartTwo,
                             View dividerView,
                             ConstraintLayout containerLayout,
                             LinearLayout chartThree,
                             ImageButton chartFour,
                             ImageView iconView,
                             TextView captionText,
                             TextView labelText,
                             TextView amountText,
                             TextView totalText, View extraView, TextView extraText) {
        layoutVariant = 1;
        this.cardView = cardView;
        this.chartOne = chartOne;
        this.chartTwo = chartTwo;
        this.dividerView = dividerView;
        this.containerLayout = containerLayout;
        this.chartThree = chartThree;
        this.chartFour = chartFour;
        this.iconView = iconView;
        this.captionText = captionText;
        this.labelText = labelText;
        this.amountText = amountText;
        this.totalText = totalText;
    }
}
