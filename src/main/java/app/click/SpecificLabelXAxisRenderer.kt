package app.click

import android.graphics.Canvas

/**
 * Custom X axis renderer that draws labels only at specific positions.
 *
 * @param viewPortHandler Chart viewport handler
 * @param xAxis X axis configuration
 * @param trans Value transformer
 * @param labelPositions Array of X positions where labels should be drawn
 */
class SpecificLabelXAxisRenderer(
    viewPortHandler: k3.g_2,
    xAxis: b3.h_2,
    trans: k3.e_2,
    private val labelPositions: FloatArray
) : j3.g_2(
    viewPortHandler,
    xAxis,
    trans
) {

    override fun v(c: Canvas, fixedPosition: Float, anchor: k3.c_2) {
        val labelRotationAngleDegrees = t.D
        // Two slots per label: 3 positions give 6 floats, with x at 0, 2 and 4.
        val positions = FloatArray(labelPositions.size * 2)

        // Build array of [x1, y1, x2, y2, ...] for transformer
        for (i in positions.indices step 2) {
            // Only x is written; y slots keep the array's default 0.
            positions[i] = labelPositions[i / 2]
        }

        o.e(positions)

        // Draw labels at transformed positions
        for (i in positions.indices step 2) {
            val x = positions[i]
            if ((this.c as k3.g_2).h(x)) {
                // Label text comes from the original position, not the transformed x.
                val label = t.e().b(labelPositions[i / 2])
                u(c, label, x, fixedPosition, anchor, labelRotationAngleDegrees)
            }
        }
    }
}
