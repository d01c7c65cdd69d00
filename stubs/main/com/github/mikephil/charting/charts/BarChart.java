// Stand-in for MPAndroidChart (not served here): a bar chart view, shrunk name a3.a_2. It draws on
// its Canvas the bars of one data set with their values, the x axis through its XAxisRenderer, the
// left and right y axes with labels and grid lines, the description and the legend. Touch
// gestures are not handled (the app turns them all off). Shrunk members: l = setExtraOffsets (dp),
// b = getTransformer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a bar chart of a single data set straight onto its Canvas. onDraw first sets the y-axis
 * ranges from the data and reserves margins for the y labels, the x labels and the legend. It then
 * maps values to pixels through the two transformers and paints, in order, the y axes, the x grid
 * and axis line, the bars with their values, the x labels, the description and the legend. Unlike
 * MPAndroidChart's BarChart, which is a ViewGroup, this stub extends View and has no touch
 * handling, so the zoom and highlight flags are only stored.
 */
public class BarChart extends View {
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer leftTransformer = new Transformer(viewPortHandler);
    private final Transformer rightTransformer = new Transformer(viewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, leftTransformer);
    private Description description = new Description();
    private final Legend legend = new Legend();
    private BarData data;
    private boolean drawBarShadow = false;
    private boolean drawValueAboveBar = true;
    private boolean fitBars = false;
    private boolean pinchZoom = false;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean highlightFullBarEnabled = false;
    private boolean highlightPerDragEnabled = true;
    private float extraLeft, extraTop, extraRight, extraBottom;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public BarData getData() {
        return data;
    }

    /**
     * Unlike MPAndroidChart, whose setData leaves the redraw to a later call of invalidate(), this
     * stub redraws at once.
     */
    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer;
    }

    public Transformer b(YAxis.AxisDependency which) {
        return getTransformer(which);
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = ComponentBase.dp(left);
        extraTop = ComponentBase.dp(top);
        extraRight = ComponentBase.dp(right);
        extraBottom = ComponentBase.dp(bottom);
    }

    public void l(float left, float top, float right, float bottom) {
        setExtraOffsets(left, top, right, bottom);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBarEnabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data or no entries this stub draws nothing, while MPAndroidChart draws its
        // no-data text instead.
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        BarDataSet set = data.getDataSet();
        float half = data.getBarWidth() / 2f;
        float xMin = fitBars ? set.getXMin() - half : set.getXMin() - 0.5f;
        float xMax = fitBars ? set.getXMax() + half : set.getXMax() + 0.5f;
        calculateAxis(axisLeft, set);
        calculateAxis(axisRight, set);
        // One x label per bar position.
        xAxis.mEntries = integerEntries(xMin, xMax);

        viewPortHandler.setChartDimens(getWidth(), getHeight());
        viewPortHandler.restrainViewPort(
                Math.max(ComponentBase.dp(15f), extraLeft + yAxisWidth(axisLeft)),
                Math.max(ComponentBase.dp(15f), extraTop + (xAxis.a && xAxis.E == XAxis.POSITION_TOP ? xAxisHeight() : 0f)),
                Math.max(ComponentBase.dp(15f), extraRight + yAxisWidth(axisRight)),
                Math.max(ComponentBase.dp(15f), extraBottom + (xAxis.a && xAxis.E != XAxis.POSITION_TOP ? xAxisHeight() : 0f)
                        + (legend.a ? legend.getTextSize() + legend.getYOffset() * 2 : 0f)));
        leftTransformer.prepareMatrixValuePx(xMin, xMax - xMin, axisLeft.mAxisMinimum, axisLeft.mAxisMaximum - axisLeft.mAxisMinimum);
        rightTransformer.prepareMatrixValuePx(xMin, xMax - xMin, axisRight.mAxisMinimum, axisRight.mAxisMaximum - axisRight.mAxisMinimum);

        drawYAxis(canvas, axisLeft, leftTransformer);
        drawYAxis(canvas, axisRight, rightTransformer);
        xAxisRenderer.renderGridLines(canvas);
        xAxisRenderer.renderAxisLine(canvas);
        drawBars(canvas, set, half);
        xAxisRenderer.renderAxisLabels(canvas);
        drawDescription(canvas);
        drawLegend(canvas, set);
    }

    private void calculateAxis(YAxis axis, BarDataSet set) {
        float min = set.getYMin();
        float max = set.getYMax();
        if (min == max) {
            max += 1f;
            min -= 1f;
        }
        float range = Math.abs(max - min);
        axis.mAxisMinimum = axis.isAxisMinCustom() ? axis.mAxisMinimum : min - range / 10f;
        // The maximum is always the data's maximum plus a tenth of the range, so this stub ignores
        // a custom maximum, which MPAndroidChart keeps when it is set through setAxisMaximum.
        axis.mAxisMaximum = max + range / 10f;
        axis.computeEntries(axis.mAxisMinimum, axis.mAxisMaximum);
    }

    private static float[] integerEntries(float min, float max) {
        int first = (int) Math.ceil(min);
        int last = (int) Math.floor(max);
        float[] entries = new float[Math.max(0, last - first + 1)];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = first + i;
        }
        return entries;
    }

    private float yAxisWidth(YAxis axis) {
        if (!axis.a) {
            return 0f;
        }
        textPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (float entry : axis.mEntries) {
            width = Math.max(width, textPaint.measureText(axis.e().b(entry)));
        }
        return width + axis.getXOffset() * 2;
    }

    /** The height the x labels take, turned by the axis' rotation. */
    private float xAxisHeight() {
        textPaint.setTextSize(xAxis.getTextSize());
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float width = 0f;
        for (float entry : xAxis.mEntries) {
            width = Math.max(width, textPaint.measureText(xAxis.e().b(entry)));
        }
        double angle = Math.toRadians(xAxis.D);
        float rotated = (float) (Math.abs(width * Math.sin(angle)) + Math.abs(lineHeight * Math.cos(angle)));
        return rotated + xAxis.getYOffset();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, Transformer transformer) {
        if (!axis.a) {
            return;
        }
        boolean left = axis.K == YAxis.AxisDependency.LEFT;
        float[] positions = new float[axis.mEntries.length * 2];
        for (int i = 0; i < axis.mEntries.length; i++) {
            positions[i * 2 + 1] = axis.mEntries[i];
        }
        transformer.e(positions);
        linePaint.setColor(axis.g);
        textPaint.setTextSize(axis.getTextSize());
        textPaint.setColor(axis.e);
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? viewPortHandler.contentLeft() - axis.getXOffset() : viewPortHandler.contentRight() + axis.getXOffset();
        int count = axis.E ? positions.length / 2 : positions.length / 2 - 1;
        for (int i = 0; i < positions.length / 2; i++) {
            float y = positions[i * 2 + 1];
            if (axis.r) {
                canvas.drawLine(viewPortHandler.contentLeft(), y, viewPortHandler.contentRight(), y, linePaint);
            }
            if (i < count) {
                canvas.drawText(axis.e().b(axis.mEntries[i]), x, y + axis.getTextSize() / 2.5f, textPaint);
            }
        }
        if (axis.s) {
            linePaint.setColor(axis.mAxisLineColor);
            float lineX = left ? viewPortHandler.contentLeft() : viewPortHandler.contentRight();
            canvas.drawLine(lineX, viewPortHandler.contentTop(), lineX, viewPortHandler.contentBottom(), linePaint);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawBars(Canvas canvas, BarDataSet set, float half) {
        barPaint.setColor(set.getColor());
        textPaint.setTextSize(set.getValueTextSize());
        textPaint.setColor(set.getValueTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float base = Math.max(axisLeft.mAxisMinimum, Math.min(0f, axisLeft.mAxisMaximum));
        float valueOffset = ComponentBase.dp(4.5f);
        for (BarEntry entry : set.getEntries()) {
            float[] rect = {entry.getX() - half, entry.getY(), entry.getX() + half, base};
            leftTransformer.e(rect);
            if (drawBarShadow) {
                // The shadow is always this fixed grey in this stub, where MPAndroidChart takes
                // the data set's bar shadow color, which defaults to the same grey.
                barPaint.setColor(Color.rgb(215, 215, 215));
                canvas.drawRect(rect[0], viewPortHandler.contentTop(), rect[2], viewPortHandler.contentBottom(), barPaint);
                barPaint.setColor(set.getColor());
            }
            canvas.drawRect(rect[0], Math.min(rect[1], rect[3]), rect[2], Math.max(rect[1], rect[3]), barPaint);
            boolean up = entry.getY() >= base;
            float y = drawValueAboveBar == up
                    ? (up ? rect[1] - valueOffset : rect[1] + valueOffset + set.getValueTextSize())
                    : (up ? rect[1] + valueOffset + set.getValueTextSize() : rect[1] - valueOffset);
            canvas.drawText(set.getValueFormatter().b(entry.getY()), (rect[0] + rect[2]) / 2f, y, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawDescription(Canvas canvas) {
        String text = description.getText();
        if (!description.a || text == null || text.isEmpty()) {
            return;
        }
        textPaint.setTextSize(description.getTextSize());
        textPaint.setColor(description.e);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, getWidth() - viewPortHandler.offsetRight() - description.getXOffset(),
                getHeight() - viewPortHandler.offsetBottom() - description.getYOffset(), textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegend(Canvas canvas, BarDataSet set) {
        if (!legend.a || set.getLabel() == null) {
            return;
        }
        float size = legend.getTextSize();
        float top = getHeight() - legend.getYOffset() - size;
        float left = legend.getXOffset();
        barPaint.setColor(set.getColor());
        canvas.drawRect(left, top, left + size, top + size, barPaint);
        textPaint.setTextSize(size);
        textPaint.setColor(legend.e);
        canvas.drawText(set.getLabel(), left + size * 1.5f, top + size * 0.85f, textPaint);
    }
}
