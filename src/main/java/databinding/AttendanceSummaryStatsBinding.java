/*
 * Holds direct references to the views of the attendance_summary_stats layout: a CardView root
 * with four StatisticsChartView charts and their four labels, a description, an expand button, a
 * details group, a barrier, a separator and a clickable overlay. Callers get an instance in one of
 * two ways. inflate builds the view tree and hands its root to bind. bind can also be called on a
 * tree that is already inflated. Either way, bind looks each child up by id once, so later code
 * reads the final fields instead of searching the tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import pl.edu.velvaro.mobilny.attendance.StatisticsChartView;
import pl.lodz.uni.musos.R;

/** Binding of attendance_summary_stats. */
public final class AttendanceSummaryStatsBinding {
    /**
     * The inflated root, returned by getRoot. Every other field is a view found beneath it.
     */
    public final CardView rootView;
    public final Barrier barrier;
    public final ImageView btnExpand;
    public final StatisticsChartView chartAbsent;
    public final StatisticsChartView chartIntramural;
    public final StatisticsChartView chartJustified;
    public final StatisticsChartView chartRemote;
    public final View clickableOverlay;
    public final TextView description;
    public final LinearLayout groupDetails;
    public final TextView labelAbsent;
    public final TextView labelIntramural;
    public final TextView labelJustified;
    public final TextView labelRemote;
    public final View separator;

    /**
     * Public, so a caller can also build a binding from views it already holds. No argument is
     * checked, so a null passed here stays null in its field.
     */
    public AttendanceSummaryStatsBinding(CardView rootView, Barrier barrier, ImageView btnExpand, StatisticsChartView chartAbsent, StatisticsChartView chartIntramural, StatisticsChartView chartJustified, StatisticsChartView chartRemote, View clickableOverlay, TextView description, LinearLayout groupDetails, TextView labelAbsent, TextView labelIntramural, TextView labelJustified, TextView labelRemote, View separator) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.btnExpand = btnExpand;
        this.chartAbsent = chartAbsent;
        this.chartIntramural = chartIntramural;
        this.chartJustified = chartJustified;
        this.chartRemote = chartRemote;
        this.clickableOverlay = clickableOverlay;
        this.description = description;
        this.groupDetails = groupDetails;
        this.labelAbsent = labelAbsent;
        this.labelIntramural = labelIntramural;
        this.labelJustified = labelJustified;
        this.labelRemote = labelRemote;
        this.separator = separator;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static AttendanceSummaryStatsBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the root is inflated without layout parameters from any
        // container and is left unattached.
        return inflate(inflater, null, false);
    }

    public static AttendanceSummaryStatsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent. A given parent only supplies layout parameters, and attaching is done by hand
        // below. If attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.attendance_summary_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AttendanceSummaryStatsBinding bind(View rootView) {
        // The root must be a CardView, or the cast throws ClassCastException. Each findViewById
        // searches the root and its descendants and returns null for an id the layout lacks, so
        // that field ends up null. A view found under an id but of another type than the parameter
        // fails the cast that Java inserts for the generic call.
        return new AttendanceSummaryStatsBinding((CardView) rootView,
                rootView.findViewById(R.id.barrier),
                rootView.findViewById(R.id.btnExpand),
                rootView.findViewById(R.id.chartAbsent),
                rootView.findViewById(R.id.chartIntramural),
                rootView.findViewById(R.id.chartJustified),
                rootView.findViewById(R.id.chartRemote),
                rootView.findViewById(R.id.clickableOverlay),
                rootView.findViewById(R.id.description),
                rootView.findViewById(R.id.groupDetails),
                rootView.findViewById(R.id.labelAbsent),
                rootView.findViewById(R.id.labelIntramural),
                rootView.findViewById(R.id.labelJustified),
                rootView.findViewById(R.id.labelRemote),
                rootView.findViewById(R.id.separator));
    }
}
