// Stand-in for MPAndroidChart (not served here): draws the x axis, shrunk name j3.g_2. Shrunk
// members: c = the view port, t = the axis, o = the transformer, v = drawLabels,
// u = drawLabel.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected ViewPortHandler c;
    protected XAxis t;
    protected Transformer o;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint();
    protected final Paint mAxisLinePaint = new Paint();

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        c = viewPortHandler;
        t = xAxis;
        o = trans;
    }

    /**
     * Only the top position is told apart; every other value draws below, so the library's inside
     * and both-sided positions are not handled here.
     */
    public void renderAxisLabels(Canvas canvas) {
        if (!t.a) {
            return;
        }
        mAxisLabelPaint.setTextSize(t.getTextSize());
        mAxisLabelPaint.setColor(t.e);
        if (t.E == XAxis.POSITION_TOP) {
            v(canvas, c.contentTop() - t.getYOffset(), MPPointF.getInstance(0.5f, 1f));
        } else {
            v(canvas, c.contentBottom() + t.getYOffset(), MPPointF.getInstance(0.5f, 0f));
        }
    }

    public void renderGridLines(Canvas canvas) {
        if (!t.a || !t.r) {
            return;
        }
        mGridPaint.setColor(t.g);
        // Unlike MPAndroidChart, no clip to the content area is set first, so lines for entries
        // outside it are drawn too.
        float[] positions = positionsOf(t.mEntries);
        for (int i = 0; i < positions.length; i += 2) {
            canvas.drawLine(positions[i], c.contentTop(), positions[i], c.contentBottom(), mGridPaint);
        }
    }

    public void renderAxisLine(Canvas canvas) {
        if (!t.a || !t.s) {
            return;
        }
        mAxisLinePaint.setColor(t.mAxisLineColor);
        float y = t.E == XAxis.POSITION_TOP ? c.contentTop() : c.contentBottom();
        canvas.drawLine(c.contentLeft(), y, c.contentRight(), y, mAxisLinePaint);
    }

    /** drawLabels: a label at each entry of the axis. */
    protected void v(Canvas canvas, float pos, MPPointF anchor) {
        float[] positions = positionsOf(t.mEntries);
        // Labels stay centred at their entries, without MPAndroidChart's shifting of the first and
        // last label to avoid clipping.
        for (int i = 0; i < positions.length; i += 2) {
            if (c.h(positions[i])) {
                String label = t.e().b(t.mEntries[i / 2]);
                u(canvas, label, positions[i], pos, anchor, t.D);
            }
        }
    }

    /** drawLabel: the anchor point of the text sits at (x, y); the text turns by angle degrees. */
    protected void u(Canvas canvas, String label, float x, float y, MPPointF anchor, float angle) {
        Paint.FontMetrics metrics = mAxisLabelPaint.getFontMetrics();
        float width = mAxisLabelPaint.measureText(label);
        float height = metrics.descent - metrics.ascent;
        canvas.save();
        canvas.translate(x, y);
        if (angle != 0f) {
            canvas.rotate(angle);
        }
        canvas.drawText(label, -width * anchor.x, -metrics.ascent - height * anchor.y, mAxisLabelPaint);
        canvas.restore();
    }

    private float[] positionsOf(float[] entries) {
        float[] positions = new float[entries.length * 2];
        for (int i = 0; i < entries.length; i++) {
            positions[i * 2] = entries[i];
        }
        o.e(positions);
        return positions;
    }
}
