/*
 * Shows an hour label beside a thin separator on the right edge, as a RelativeLayout hidden from
 * accessibility together with its children. setHours and setCurrentHour change the label's text
 * and colour. setFrame sizes the view and places it through its margins.
 */
package app.timetable.widgets

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.format.resolveThemeData
import pl.lodz.uni.musos.R

class TimetableHourView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : RelativeLayout(context, attributeSet, defStyle) {
    private val hourText = TextView(context)

    init {
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
        // Gets a generated id so that the label's LEFT_OF rule can anchor to it.
        val separator =
            View(context).apply {
                id = View.generateViewId()
                setBackgroundColor(resolveThemeData(context, R.attr.separatorColor))
                // getDimension returns pixels as a float, which is truncated here to give the
                // separator's width.
                layoutParams =
                    LayoutParams(
                        context.resources.getDimension(R.dimen.dp2).toInt(),
                        LayoutParams.MATCH_PARENT,
                    ).apply {
                        addRule(ALIGN_PARENT_RIGHT)
                    }
            }
        addView(separator)
        hourText.apply {
            layoutParams =
                LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                ).apply {
                    addRule(ALIGN_PARENT_LEFT)
                    addRule(RelativeLayout.LEFT_OF, separator.id)
                    addRule(CENTER_IN_PARENT)
                }
            gravity = Gravity.CENTER
            setTextColor(resolveThemeData(context, R.attr.timetableTextColor))
            // Inside apply the receiver is the TextView, which has no addView, so this call adds
            // the label to the enclosing layout.
            addView(hourText)
        }
    }

    fun setCurrentHour(isCurrent: Boolean) {
        // The colour is resolved from the theme on each call; false restores the colour set in
        // init.
        hourText.setTextColor(
            resolveThemeData(context,
                if (isCurrent) {
                    R.attr.colorAccent
                } else {
                    R.attr.timetableTextColor
                }
            )
        )
    }

    fun setFrame(frame: Rect) {
        // Uses the same scheme as the entry view, but with whole pixels. For example, Rect(0, 120,
        // 60, 180) gives 60 by 60 at margins 0 and 120.
        layoutParams = (layoutParams as MarginLayoutParams).apply {
            width = frame.right - frame.left
            height = frame.bottom - frame.top
            setMargins(frame.left, frame.top, 0, 0)
        }
    }

    fun setHours(hours: List<String>) {
        // Puts one hour on each line; an empty list leaves the text empty.
        hourText.text = TextUtils.join("\n", hours)
    }
}
